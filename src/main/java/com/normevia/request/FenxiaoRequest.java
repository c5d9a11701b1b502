package com.normevia.request;

/**
 * Request of rest/member/promote/info/checkPromote.do: the distribution description for memberId.
 */
public class FenxiaoRequest {
    private String memberId;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
