/*
 * Collects the fields of a new letter or reply through setters only; the class has no getters, so
 * its private fields can be read back only through reflection. Fields whose setter is never called
 * keep Java defaults: 0 for the int and long flags and counts, null for the strings.
 */
package com.normevia.request;

/**
 * Request of rest/letter/info/add.do: a letter, or a reply when isReply is 1 (relationId is then
 * the answered letter); imageUrl holds the image URLs joined by commas.
 */
public class LetterInfoAddRequest {
    private String memberId;
    private String title;
    private String content;
    /**
     * A long, unlike the int flags around it; it stays 0 if setFlowerCount is never called.
     */
    private long flowerCount;
    private String acceptKey;
    private int hideImage;
    private int hideWords;
    private int showType;
    private int isHide;
    /**
     * Stays 0 unless setIsReply is called, so a request is a plain letter by default.
     */
    private int isReply;
    private int status;
    /**
     * Stays null unless setRelationId is called, as for a letter that answers nothing.
     */
    private String relationId;
    private String imageUrl;
    /**
     * Kept as a String, not a number, so any text given to setOpenPrice is stored unchecked.
     */
    private String openPrice;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlowerCount(long flowerCount) {
        this.flowerCount = flowerCount;
    }

    public void setAcceptKey(String acceptKey) {
        this.acceptKey = acceptKey;
    }

    public void setHideImage(int hideImage) {
        this.hideImage = hideImage;
    }

    public void setHideWords(int hideWords) {
        this.hideWords = hideWords;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }
}
