package com.normevia.bean;

/**
 * Data of pay/order/balance/balancePay.do (paying an order from the balance). The app reads nothing
 * from it.
 */
public class BalancePayBean {
}
