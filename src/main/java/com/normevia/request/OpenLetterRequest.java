package com.normevia.request;

/**
 * Request of rest/letter/info/openLetter.do: the letter to unlock and the onlyId of the member
 * unlocking it.
 */
public class OpenLetterRequest {
    private String id;
    private String onlyId;

    public void setId(String id) {
        this.id = id;
    }

    public void setOnlyId(String onlyId) {
        this.onlyId = onlyId;
    }
}
