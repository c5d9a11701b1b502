package com.normevia.request;

/**
 * Request of rest/letter/info/deleteLetter.do: letter id, with acceptId for a received letter or
 * memberId for a sent one.
 */
public class DeleteLetterRequest {
    private String id;
    private String acceptId;
    private String memberId;

    public void setId(String id) {
        this.id = id;
    }

    public void setAcceptId(String acceptId) {
        this.acceptId = acceptId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
