package com.normevia.bean;

/**
 * Data of rest/member/invitation/add.do. The app reads nothing from it.
 */
public class InvitationAddBean {
}
