package com.normevia.request;

/**
 * Request of rest/order/info/allReadMeOrder.do: marks every order taken by memberId as read.
 */
public class AllReadMeOrderRequest {
    private String memberId;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
