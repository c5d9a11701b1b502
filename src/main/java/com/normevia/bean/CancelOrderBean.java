package com.normevia.bean;

/**
 * Data of rest/order/info/cancelOrder.do. The app reads nothing from it.
 */
public class CancelOrderBean {
}
