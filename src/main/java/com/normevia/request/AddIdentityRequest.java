package com.normevia.request;

/**
 * Request of rest/member/identity/addIdentity.do: the member's real name and identity card number.
 */
public class AddIdentityRequest {
    private String memberId;
    private String realname;
    private String idcard;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
