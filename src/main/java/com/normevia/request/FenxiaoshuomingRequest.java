package com.normevia.request;

/**
 * Request of rest/member/promote/info/findById.do: the role of user userId.
 */
public class FenxiaoshuomingRequest {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
