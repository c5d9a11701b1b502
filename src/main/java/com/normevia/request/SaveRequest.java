/*
 * Holds member, promoter and clerk ids together with a reward amount, reward time and promoter
 * reward percentage. All of these are Strings that are set and read through accessors without
 * conversion.
 */
package com.normevia.request;

public class SaveRequest {
    private String memberId ;
    /**
     * The reward amount is text, so this class neither converts it to a number nor rejects
     * non-numeric input.
     */
    private String memberRewardAmount ;
    /**
     * memberRewardTime is a String with no time format enforced.
     */
    private String memberRewardTime ;
    private String memberPromoteId ;
    /**
     * The percentage is also a String, so this class does not settle whether five percent arrives
     * as 5 or 0.05.
     */
    private String promoteRewardPercentage ;
    private String memberClerkId ;

    public String getPromoteRewardPercentage() {
        return promoteRewardPercentage;
    }

    public void setPromoteRewardPercentage(String promoteRewardPercentage) {
        this.promoteRewardPercentage = promoteRewardPercentage;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberRewardAmount() {
        return memberRewardAmount;
    }

    public void setMemberRewardAmount(String memberRewardAmount) {
        this.memberRewardAmount = memberRewardAmount;
    }

    public String getMemberRewardTime() {
        return memberRewardTime;
    }

    public void setMemberRewardTime(String memberRewardTime) {
        this.memberRewardTime = memberRewardTime;
    }

    public String getMemberPromoteId() {
        return memberPromoteId;
    }

    public void setMemberPromoteId(String memberPromoteId) {
        this.memberPromoteId = memberPromoteId;
    }

    public String getMemberClerkId() {
        return memberClerkId;
    }

    public void setMemberClerkId(String memberClerkId) {
        this.memberClerkId = memberClerkId;
    }
}
