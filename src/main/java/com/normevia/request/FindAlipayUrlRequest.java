package com.normevia.request;

/**
 * Request of pay/order/alipay/findAlipayUrl.do: the Alipay order string for order orderSn.
 */
public class FindAlipayUrlRequest {
    private String orderSn;
    private double price;

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
