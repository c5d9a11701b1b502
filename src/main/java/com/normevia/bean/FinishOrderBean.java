package com.normevia.bean;

/**
 * Data of rest/order/info/finishOrder.do. The app reads nothing from it.
 */
public class FinishOrderBean {
}
