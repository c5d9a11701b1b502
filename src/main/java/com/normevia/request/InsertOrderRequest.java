package com.normevia.request;

/**
 * Request of rest/withdraw/order/insertOrder.do: a withdrawal. price is the amount asked, money
 * the amount taken including serviceCharge; type 1 instant, 2 normal.
 */
public class InsertOrderRequest {
    private String memberId;
    private double money;
    private String payeeAccount;
    private double price;
    private double serviceCharge;
    private int type;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setType(int type) {
        this.type = type;
    }
}
