package com.normevia.request;

/**
 * Request of rest/black/info/add.do: memberId blocks the member whose onlyId (or mobile) is
 * blackKey.
 */
public class BlackInfoAddRequest {
    private String memberId;
    private String blackKey;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setBlackKey(String blackKey) {
        this.blackKey = blackKey;
    }
}
