/*
 * Carries a sender id, a recipient key, showType and isHide int codes and a long flower count.
 * Each sits behind a getter and setter that store values unchecked.
 */
package com.normevia.request;

//赠送花
public class SendFlowerAddRequest {

    private String memberId ;
    private String acceptKey ;
    private int showType ;
    private int isHide ;
    /**
     * flowerCount is a long, so counts above 2147483647 fit, and zero or negative values are not
     * rejected.
     */
    private long flowerCount ;


    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAcceptKey() {
        return acceptKey;
    }

    public void setAcceptKey(String acceptKey) {
        this.acceptKey = acceptKey;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public long getFlowerCount() {
        return flowerCount;
    }

    public void setFlowerCount(long flowerCount) {
        this.flowerCount = flowerCount;
    }
}
