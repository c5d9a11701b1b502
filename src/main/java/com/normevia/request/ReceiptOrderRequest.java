package com.normevia.request;

/**
 * Request of rest/order/info/receiptOrder.do: memberId takes order id for money.
 */
public class ReceiptOrderRequest {
    private String id;
    private String memberId;
    private String money;

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
