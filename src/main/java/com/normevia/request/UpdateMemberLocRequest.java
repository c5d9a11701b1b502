package com.normevia.request;

/**
 * Request of rest/member/updateMember.do that only updates the location of member id.
 */
public class UpdateMemberLocRequest {
    private String id;
    private String lat;
    private String lng;

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
