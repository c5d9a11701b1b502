package com.normevia.bean;

/**
 * Data of rest/order/appointment/insertOrder.do (new appointment order). The app reads nothing from
 * it.
 */
public class AppointmentInsertOrderBean {
}
