package com.normevia.request;

/**
 * Request of rest/member/findMember.do used for the parent invitation code of member id.
 */
public class InvitationRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
