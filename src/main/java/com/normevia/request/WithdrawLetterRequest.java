package com.normevia.request;

/**
 * Request of rest/letter/info/withdrawLetter.do: memberId withdraws sent letter id.
 */
public class WithdrawLetterRequest {
    private String id;
    private String memberId;

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
