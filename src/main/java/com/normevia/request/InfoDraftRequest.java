/*
 * Holds the same letter fields as the serializable send request: sender id, recipient key, open
 * price, hide flags, flower count, title, content and image URL. It adds a showType code but has
 * no id field and does not implement Serializable. Each field has one getter and one setter that
 * store values unchecked.
 */
package com.normevia.request;

public class InfoDraftRequest {
    private String memberId ;//发件人（赠送人）
    private String acceptKey ;

    public String getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    /**
     * openPrice is text, so the type puts no limit on its format or sign.
     */
    private String openPrice ;//查看信件费用

    public int getHideImage() {
        return hideImage;
    }

    /**
     * setShowType and getShowType sit between hideImage's getter and setter, and this placement
     * has no effect on behaviour.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getShowType() {
        return showType;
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
     * flowerCount is a long, so large counts fit, but zero or negative values are still stored as
     * given.
     */
    private long flowerCount ;//花朵数
    private String title ;//主题
    private String content ;//内容
    private int isHide ;//是否悄悄走(1 是 2 否)
    private int hideWords ;//是否隐藏留言(1 是 2 否)
    private String imageUrl ;//图片地址
    /**
     * showType defaults to 0 when unset, which matches neither the single-send nor the group-send
     * code.
     */
    private int showType ;//信件类型(1：单发 2：群发)
}
