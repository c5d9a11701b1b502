/*
 * Collects a member profile update through setters only, with no getters. Strings stay null and
 * primitive numbers stay 0 when their setters are not called, so an unset height or age looks the
 * same as 0. isFinish is the only boxed field; unlike the ints, it can hold null.
 */
package com.normevia.request;

/**
 * Request of rest/member/updateMember.do: the profile of member id. isFinish is sent only when set
 * (1: profile complete).
 */
public class UpdateMemberRequest {
    private String id;
    /**
     * Province, city, area and education are stored as id strings only; no names are kept
     * alongside them.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    private String educationId;
    private String headImgUrlPath;
    /**
     * An int, so an unset height cannot be told apart from 0.
     */
    private int height;
    /**
     * The income bounds are doubles with no check that incomeStart is at most incomeEnd; for
     * example, 8000.0 and 5000.0 are stored as given.
     */
    private double incomeStart;
    private double incomeEnd;
    private int marriage;
    private String nativePlace;
    private String occupation;
    private int sex;
    /**
     * Age and birthdayDate are independent fields; neither is derived from the other here.
     */
    private int age;
    private String nickName;
    private String birthdayDate;
    /**
     * A boxed Integer, so it stays null until setIsFinish is called, while each int field defaults
     * to 0.
     */
    private Integer isFinish;

    public void setId(String id) {
        this.id = id;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public void setHeadImgUrlPath(String headImgUrlPath) {
        this.headImgUrlPath = headImgUrlPath;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIncomeStart(double incomeStart) {
        this.incomeStart = incomeStart;
    }

    public void setIncomeEnd(double incomeEnd) {
        this.incomeEnd = incomeEnd;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setBirthdayDate(String birthdayDate) {
        this.birthdayDate = birthdayDate;
    }

    /**
     * Accepts null, which puts the field back into its unset state.
     */
    public void setIsFinish(Integer isFinish) {
        this.isFinish = isFinish;
    }
}
