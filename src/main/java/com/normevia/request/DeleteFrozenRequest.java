package com.normevia.request;

/**
 * Request of rest/member/frozen/deleteFrozen.do: id of the frozen record to delete.
 */
public class DeleteFrozenRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
