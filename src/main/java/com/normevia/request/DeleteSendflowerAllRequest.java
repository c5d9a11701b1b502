package com.normevia.request;

/**
 * Request of rest/member/sendflower/deleteSendflowerAll.do: deletes every flower record of
 * memberId.
 */
public class DeleteSendflowerAllRequest {
    private String memberId;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
