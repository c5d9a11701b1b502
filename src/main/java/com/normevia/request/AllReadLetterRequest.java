/*
 * Holds one acceptId String, and the setter stores any value given, null included.
 */
package com.normevia.request;

public class AllReadLetterRequest {
    private String acceptId ;

    public String getAcceptId() {
        return acceptId;
    }

    public void setAcceptId(String acceptId) {
        this.acceptId = acceptId;
    }
}
