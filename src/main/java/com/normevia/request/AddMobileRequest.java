/*
 * Carries a member id and a mobile list as two plain String properties, each stored and returned
 * by its getter and setter without any checks.
 */
package com.normevia.request;

public class AddMobileRequest {
    private String memberId ;
    private String mobileList ;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMobileList() {
        return mobileList;
    }

    public void setMobileList(String mobileList) {
        this.mobileList = mobileList;
    }
}
