package com.normevia.bean;

/**
 * Data of rest/member/findMobileDetail.do. The app reads nothing from it.
 */
public class FindMobileDetailBean {
}
