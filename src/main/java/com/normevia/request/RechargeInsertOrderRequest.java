/*
 * Carries a recharge order through setters. Only price can be read back, through getPrice; the
 * other fields are write-only.
 */
package com.normevia.request;

/**
 * Request of rest/recharge/info/insertOrder.do: a recharge order. recharge_fix true makes
 * HttpRequest send the fields unencrypted.
 */
public class RechargeInsertOrderRequest {
    private String memberId;
    private int flowerCount;
    private int price;
    private int rechargeType;
    /**
     * Defaults to false when setRecharge_fix is never called.
     */
    private boolean recharge_fix;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setFlowerCount(int flowerCount) {
        this.flowerCount = flowerCount;
    }

    /**
     * Returns exactly the int last given to setPrice, or 0 if none was.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    public void setRecharge_fix(boolean recharge_fix) {
        this.recharge_fix = recharge_fix;
    }
}
