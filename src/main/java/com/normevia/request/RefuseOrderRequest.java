package com.normevia.request;

/**
 * Request of rest/order/info/refuseOrder.do: id of the order to refuse.
 */
public class RefuseOrderRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
