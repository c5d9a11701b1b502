package com.normevia.request;

/**
 * Request of rest/member/message/deleteMessage.do (message id), also used for
 * rest/withdraw/order/deleteWithdraw.do (withdrawal id).
 */
public class DeleteMessageRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
