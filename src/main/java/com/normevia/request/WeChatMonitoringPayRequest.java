package com.normevia.request;

/**
 * Request of pay/order/wechat/WeChatMonitoringPay.do: the WeChat prepay of order orderSn.
 */
public class WeChatMonitoringPayRequest {
    private String orderSn;
    private double price;

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
