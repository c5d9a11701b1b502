package com.normevia.request;

/**
 * Request of rest/order/info/reminderOrder.do, also used for rest/order/info/deleteOrder.do: the
 * order id.
 */
public class ReminderOrderRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
