package com.normevia.request;

/**
 * Request of rest/release/info/updateShareCallback.do: memberId shared release id.
 */
public class UpdateShareCallbackRequest {
    private String id;
    private String memberId;

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
