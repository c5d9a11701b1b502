package com.normevia.request;

/**
 * Request of rest/black/info/delete.do: id of the black-list entry to remove.
 */
public class BlackInfoDeleteRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
