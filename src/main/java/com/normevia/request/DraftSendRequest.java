/*
 * Serializable bundle of the fields for a letter send: sender id, recipient key, open price,
 * title, content, image URL, flower count, an id and three int flags. Field declarations are
 * scattered among the accessors, but each field has exactly one getter and one setter. These store
 * and return the value with no checks or conversion.
 */
package com.normevia.request;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding, removing
 * or retyping members changes that computed value.
 */
public class DraftSendRequest implements Serializable {
    private String memberId ;//发件人（赠送人）
    private String acceptKey ;

    public String getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    /**
     * openPrice is kept as a String rather than a number, so any price text is accepted and
     * nothing here parses it.
     */
    private String openPrice ;//查看信件费用

    public int getHideImage() {
        return hideImage;
    }

    public void setHideImage(int hideImage) {
        this.hideImage = hideImage;
    }

    private int hideImage ;//是否隐藏头像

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

    public long getFlowerCount() {
        return flowerCount;
    }

    public void setFlowerCount(long flowerCount) {
        this.flowerCount = flowerCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public int getHideWords() {
        return hideWords;
    }

    public void setHideWords(int hideWords) {
        this.hideWords = hideWords;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    /**
     * flowerCount is a long with no check, so zero or negative counts pass through unchanged.
     */
    private long flowerCount ;//花朵数
    private String title ;//主题
    private String content ;//内容
    /**
     * isHide and hideWords default to 0 when unset, which is neither the 1 nor the 2 code listed
     * beside them.
     */
    private int isHide ;//是否悄悄走(1 是 2 否)
    private int hideWords ;//是否隐藏留言(1 是 2 否)
    private String imageUrl ;//图片地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The id field is declared last, but like the others it is read and written only through its
     * getter and setter.
     */
    private String id ;

}
