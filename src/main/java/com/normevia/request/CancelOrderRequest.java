package com.normevia.request;

/**
 * Request of rest/order/info/cancelOrder.do: id of the order to cancel.
 */
public class CancelOrderRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
