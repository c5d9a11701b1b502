package com.normevia.request;

/**
 * Request of rest/member/personal/authentication/findDetail.do: memberId's authentication of the
 * given type (1 information, 2 match).
 */
public class FindDetailRequest {
    private String memberId;
    private int type;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
