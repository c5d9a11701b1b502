package com.normevia.request;

/**
 * Request of rest/member/promote/list.do: asks for the agent application state of memberId.
 */
public class ApplyStateRequest {
    private String memberId;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
