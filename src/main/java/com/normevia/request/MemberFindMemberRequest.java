package com.normevia.request;

/**
 * Request of the unused memberFindMember call of rest/member/findMember.do; no caller builds one,
 * so it carries no parameters.
 */
public class MemberFindMemberRequest {
}
