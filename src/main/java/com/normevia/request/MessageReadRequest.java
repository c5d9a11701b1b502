package com.normevia.request;

/**
 * Request of rest/member/message/read.do: id of the message to mark read.
 */
public class MessageReadRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
