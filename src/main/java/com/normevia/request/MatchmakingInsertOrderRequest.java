/*
 * Collects the values for placing a matchmaking order: member id, matchmaker id, amount, month and
 * meeting counts, content text and an end date. Each is set and read through a plain getter and
 * setter with no validation. The numeric fields default to 0 when unset.
 */
package com.normevia.request;

public class MatchmakingInsertOrderRequest {
    private String memberId ;
    private String matchmakerOnlyId ;
    /**
     * money is a double, so an amount such as 0.1 is held as a binary approximation, and sums of
     * such values can drift by tiny fractions.
     */
    private double money ;
    private int monthNum ;
    private int meetNum ;
    private String content ;
    /**
     * The end date is a String, so no date format is parsed or enforced when it is set.
     */
    private String receiptOrderEndDate ;

    public String getReceiptOrderEndDate() {
        return receiptOrderEndDate;
    }

    public void setReceiptOrderEndDate(String receiptOrderEndDate) {
        this.receiptOrderEndDate = receiptOrderEndDate;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMatchmakerOnlyId() {
        return matchmakerOnlyId;
    }

    public void setMatchmakerOnlyId(String matchmakerOnlyId) {
        this.matchmakerOnlyId = matchmakerOnlyId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
    }

    public int getMeetNum() {
        return meetNum;
    }

    public void setMeetNum(int meetNum) {
        this.meetNum = meetNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
