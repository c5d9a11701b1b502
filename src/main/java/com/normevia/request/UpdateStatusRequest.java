package com.normevia.request;

/**
 * Request of rest/order/matchmaking/record/updateStatus.do: sets the status of matchmaking record
 * id.
 */
public class UpdateStatusRequest {
    private String id;
    private int status;

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
