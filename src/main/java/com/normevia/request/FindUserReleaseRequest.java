package com.normevia.request;

/**
 * Request of rest/release/info/findUserRelease.do: the release of member memberId.
 */
public class FindUserReleaseRequest {
    private String memberId;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
