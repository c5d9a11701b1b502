package com.normevia.request;

/**
 * Request of rest/dynamic/info/deleteDynamic.do: id of the dynamic to delete.
 */
public class DeleteDynamicRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
