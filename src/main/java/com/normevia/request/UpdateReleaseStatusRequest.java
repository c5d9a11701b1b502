package com.normevia.request;

/**
 * Request of rest/release/info/updateReleaseStatus.do: sets the status of release id.
 */
public class UpdateReleaseStatusRequest {
    private String id;
    private String memberId;
    private int status;

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
