/*
 * Gathers an applicant's details as String properties: member id, invitation code, name, mobile,
 * sex, age, area, company, job and a description. Each is filled through a setter and read back
 * through a getter. Every value, age included, is kept as text, so nothing in this class parses,
 * trims or validates what callers put in.
 */
package com.normevia.request;

public class ApplyAgentRequest {
    private String memberId ;
    private String invitationCode ;
    private String applyName ;
    private String mobile ;
    private String applySex ;
    /**
     * Age is a String rather than a number, so a value such as "abc" is stored unchanged and any
     * reader must convert it itself.
     */
    private String applyAge ;
    private String applyArea ;
    private String applyCom ;
    private String applyJob ;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getApplySex() {
        return applySex;
    }

    public void setApplySex(String applySex) {
        this.applySex = applySex;
    }

    public String getApplyAge() {
        return applyAge;
    }

    public void setApplyAge(String applyAge) {
        this.applyAge = applyAge;
    }

    public String getApplyArea() {
        return applyArea;
    }

    public void setApplyArea(String applyArea) {
        this.applyArea = applyArea;
    }

    public String getApplyCom() {
        return applyCom;
    }

    public void setApplyCom(String applyCom) {
        this.applyCom = applyCom;
    }

    public String getApplyJob() {
        return applyJob;
    }

    public void setApplyJob(String applyJob) {
        this.applyJob = applyJob;
    }

    /**
     * The applyDescription getter and setter sit above the field's declaration, which Java allows
     * because field order does not affect member access.
     */
    public String getApplyDescription() {
        return applyDescription;
    }

    public void setApplyDescription(String applyDescription) {
        this.applyDescription = applyDescription;
    }

    //说明
    private String applyDescription ;

}
