/*
 * Holds the inputs for one meeting record, all as Strings with plain accessors: matchmaker id,
 * order id, address, meeting date, content and image URL.
 */
package com.normevia.request;

public class RecordAddRequest {
    private String matchmakerOnlyId ;
    private String orderId ;
    private String address ;
    /**
     * meetDate is text, so no date format is parsed or checked when it is set.
     */
    private String meetDate ;
    private String content ;
    /**
     * imageUrl is a single String, and nothing here splits, checks or fetches it.
     */
    private String imageUrl ;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMatchmakerOnlyId() {
        return matchmakerOnlyId;
    }

    public void setMatchmakerOnlyId(String matchmakerOnlyId) {
        this.matchmakerOnlyId = matchmakerOnlyId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMeetDate() {
        return meetDate;
    }

    public void setMeetDate(String meetDate) {
        this.meetDate = meetDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
