package com.normevia.request;

/**
 * Request of rest/member/message/readCount.do: the unread counts of memberId.
 */
public class ReadCountRequest {
    private String memberId;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
