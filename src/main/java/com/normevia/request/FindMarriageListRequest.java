/*
 * Gathers the parameters of one page of a release list: city and position, paging, the type and
 * homeType selectors, an optional sex filter, a title, an age range given as text, and the member
 * and follower ids. It mirrors FindFriendsListRequest, but homeType replaces mainType, and type
 * and homeType are the values read back.
 */
package com.normevia.request;

/**
 * Request of the release lists (findMarriageList, findAuthList, findDistributeList) and of their
 * follow variants; homeType and type choose the endpoint. sex is a filter: left null it is not
 * sent.
 */
public class FindMarriageListRequest {
    private String cityId;
    private String lat;
    private String lng;
    private int page;
    private int pageSize;
    /**
     * type sets both the list kind sent and, with homeType, the endpoint, so one value does both
     * jobs.
     */
    private int type;
    private int homeType;
    private Integer sex;
    private String title;
    private String ageStart;
    private String ageEnd;
    /**
     * memberId and followId can both be set; nothing here clears either one.
     */
    private String memberId;
    private String followId;

    public void setCityId(String cityId) {
        this.cityId = cityId;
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

    /**
     * Together with getHomeType these are the only getters; every other field is write-only here.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHomeType() {
        return homeType;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAgeStart(String ageStart) {
        this.ageStart = ageStart;
    }

    public void setAgeEnd(String ageEnd) {
        this.ageEnd = ageEnd;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }
}
