package com.normevia.bean;

/**
 * Data of rest/member/register.do. The app reads nothing from it.
 */
public class RegisterBean {
}
