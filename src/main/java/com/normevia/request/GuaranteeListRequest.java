package com.normevia.request;

/**
 * Request of rest/member/guarantee/list.do: the authentications of the given type (1
 * information, 2 match) that memberId guarantees.
 */
public class GuaranteeListRequest {
    private String memberId;
    private int type;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
