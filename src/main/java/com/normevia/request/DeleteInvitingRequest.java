package com.normevia.request;

/**
 * Request of rest/member/invitation/deleteInviting.do: the inviting member.
 */
public class DeleteInvitingRequest {
    private String memberId;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
