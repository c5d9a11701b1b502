/*
 * Wraps one relationIdMemberId String behind a getter and setter, and nothing here checks or
 * converts the stored value.
 */
package com.normevia.request;

public class AllReadOrderRequest {
    private String relationIdMemberId ;

    public String getRelationIdMemberId() {
        return relationIdMemberId;
    }

    public void setRelationIdMemberId(String relationIdMemberId) {
        this.relationIdMemberId = relationIdMemberId;
    }
}
