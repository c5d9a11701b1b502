package com.normevia.request;

/**
 * Request of rest/member/promote/clerkInfo.do: the clerk of memberId.
 */
public class SalesmanRequest {
    private String memberId;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
