package com.normevia.request;

/**
 * Request of rest/member/follow/delete.do: followId is the member who follows, memberId the member
 * followed.
 */
public class FollowDeleteRequest {
    private String memberId;
    private String followId;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }
}
