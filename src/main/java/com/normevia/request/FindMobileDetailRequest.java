package com.normevia.request;

/**
 * Request of rest/member/findMobileDetail.do. No caller builds one, so it carries no parameters.
 */
public class FindMobileDetailRequest {
}
