/*
 * Gathers the parameters of one page of dynamics: the viewer and position, page and pageSize,
 * city, optional sex and type filters, an age range given as text, and the isMe flag. Setters
 * store values unchecked, and isMe is the only value read back.
 */
package com.normevia.request;

/**
 * Request of rest/dynamic/info/list.do, or of rest/dynamic/info/findMyList.do when isMe is 1. sex
 * and type are filters: left null they are not sent.
 */
public class DynamicInfoListRequest {
    private String memberId;
    private String lat;
    private String lng;
    private int page;
    private int pageSize;
    private String cityId;
    /**
     * Boxed, unlike page or isMe, so that no filter (null) stays distinct from the value 0.
     */
    private Integer sex;
    private Integer type;
    private String startAge;
    private String endAge;
    private int isMe;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setStartAge(String startAge) {
        this.startAge = startAge;
    }

    public void setEndAge(String endAge) {
        this.endAge = endAge;
    }

    /**
     * Returns the stored int rather than a boolean, so any test must compare it with a number;
     * left unset it is 0, which does not select findMyList.
     */
    public int isMe() {
        return isMe;
    }

    public void setIsMe(int isMe) {
        this.isMe = isMe;
    }
}
