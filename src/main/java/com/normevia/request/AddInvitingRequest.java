package com.normevia.request;

/**
 * Request of rest/member/invitation/addInviting.do: id of the invitation to add.
 */
public class AddInvitingRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
