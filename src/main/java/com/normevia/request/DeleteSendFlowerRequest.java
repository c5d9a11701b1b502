package com.normevia.request;

/**
 * Request of rest/member/sendflower/deleteSendflower.do: id of the flower record to delete.
 */
public class DeleteSendFlowerRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
