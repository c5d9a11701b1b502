package com.normevia.request;

/**
 * Request of rest/member/promote/info/get.do: the agent description for memberId.
 */
public class DailishuomingRequest {
    private String memberId;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
