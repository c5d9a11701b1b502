package com.normevia.bean;

/**
 * Data of rest/member/personal/authentication/add.do (verification request). The app reads nothing
 * from it.
 */
public class AuthenticationAddBean {
}
