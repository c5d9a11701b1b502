package com.normevia.bean;

/**
 * Data of rest/member/promote/apply.do (apply to become an agent). The app reads nothing from it.
 */
public class ApplyAgentBean {
}
