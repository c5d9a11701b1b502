package com.normevia.request;

/**
 * Request of rest/member/invitation/add.do: memberId converts the invitation code it was given.
 */
public class InvitationAddRequest {
    private String memberId;
    private String invitationCode;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
