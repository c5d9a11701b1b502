package com.normevia.request;

/**
 * Request of rest/release/info/deleteRelease.do: id of the release to delete.
 */
public class DeleteReleaseRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
