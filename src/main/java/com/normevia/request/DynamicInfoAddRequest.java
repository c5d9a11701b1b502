package com.normevia.request;

/**
 * Request of rest/dynamic/info/add.do: a new dynamic; imageUrl holds the uploaded image URLs
 * joined by commas.
 */
public class DynamicInfoAddRequest {
    private String memberId;
    private String content;
    private String imageUrl;
    private String cityId;
    private String lat;
    private String lng;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
