package com.normevia.request;

/**
 * Request of rest/member/message/deleteMessageAll.do: deletes every message of memberId.
 */
public class DeleteMessageAllRequest {
    private String memberId;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
