package com.normevia.request;

/**
 * Request of rest/order/info/finishOrder.do: id of the order to finish.
 */
public class FinishOrderRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
