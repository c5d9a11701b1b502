package com.normevia.request;

/**
 * Request of rest/release/info/detail.do: release id seen by memberId at lat/lng; isRelease 1 for
 * the detail screen, 0 to edit one's own release.
 */
public class ReleaseInfoDetailRequest {
    private String id;
    private String memberId;
    private int isRelease;
    private String lat;
    private String lng;

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setIsRelease(int isRelease) {
        this.isRelease = isRelease;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
