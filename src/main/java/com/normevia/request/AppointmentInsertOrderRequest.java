/*
 * Gathers one appointment order as plain values, each stored by its own setter with no checks or
 * logic: who orders, on which release, the appointment and contact types, a receipt deadline, an
 * optional matter, a length of time, the amounts, a remember flag, a contact number and a message.
 * Unset int fields stay 0 and unset strings stay null.
 */
package com.normevia.request;

/**
 * Request of rest/order/appointment/insertOrder.do: an appointment order on a release. money is
 * price plus rewardFlower, in whole yuan.
 */
public class AppointmentInsertOrderRequest {
    private String memberId;
    private String releaseId;
    private int type;
    private int appointType;
    /**
     * Kept as text, not as a date type, so its format is whatever the caller builds.
     */
    private String receiptOrderEndDate;
    private int isMatter;
    private String matterName;
    private int lengthTime;
    /**
     * setMoney does not add anything up; the caller must keep the three amounts consistent, e.g.
     * price 100 with rewardFlower 20 needs money 120. All three are ints, so fractions of a yuan
     * cannot be carried.
     */
    private int money;
    private int price;
    private int rewardFlower;
    private int isRemember;
    private String contactNumber;
    private String content;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setReleaseId(String releaseId) {
        this.releaseId = releaseId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAppointType(int appointType) {
        this.appointType = appointType;
    }

    public void setReceiptOrderEndDate(String receiptOrderEndDate) {
        this.receiptOrderEndDate = receiptOrderEndDate;
    }

    public void setIsMatter(int isMatter) {
        this.isMatter = isMatter;
    }

    public void setMatterName(String matterName) {
        this.matterName = matterName;
    }

    public void setLengthTime(int lengthTime) {
        this.lengthTime = lengthTime;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRewardFlower(int rewardFlower) {
        this.rewardFlower = rewardFlower;
    }

    public void setIsRemember(int isRemember) {
        this.isRemember = isRemember;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
