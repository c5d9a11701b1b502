package com.normevia.request;

/**
 * Request of pay/order/balance/balancePay.do: pays order orderSn from the account balance.
 */
public class BalancePayRequest {
    private String orderSn;
    private int price;

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
