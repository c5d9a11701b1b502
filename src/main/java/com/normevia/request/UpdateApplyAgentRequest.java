/*
 * Holds the edited fields of an agent application as write-only Strings. The id of the application
 * and the memberId are separate values, and every field stays null unless its setter is called.
 */
package com.normevia.request;

/**
 * Request of rest/member/promote/update.do: changes agent application id of memberId.
 */
public class UpdateApplyAgentRequest {
    private String id;
    private String memberId;
    private String applyName;
    private String mobile;
    /**
     * Sex and age are Strings here, unlike the int fields in other requests, so any text is stored
     * unchanged.
     */
    private String applySex;
    private String applyAge;
    /**
     * The area, company, job and description are free text with no length or format checks in this
     * class.
     */
    private String applyArea;
    private String applyCom;
    private String applyJob;
    private String applyDescription;

    /**
     * Sets which application is changed; memberId is set separately.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setApplySex(String applySex) {
        this.applySex = applySex;
    }

    public void setApplyAge(String applyAge) {
        this.applyAge = applyAge;
    }

    public void setApplyArea(String applyArea) {
        this.applyArea = applyArea;
    }

    public void setApplyCom(String applyCom) {
        this.applyCom = applyCom;
    }

    public void setApplyJob(String applyJob) {
        this.applyJob = applyJob;
    }

    public void setApplyDescription(String applyDescription) {
        this.applyDescription = applyDescription;
    }
}
