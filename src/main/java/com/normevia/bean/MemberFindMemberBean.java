/*
 * Holds one member's profile and search attributes as plain text properties, each reached through
 * a getter and setter pair with no logic between them. Every field is a String, including
 * numeric-looking ones such as age, height and the income bounds, so callers parse and compare
 * values themselves. Nothing is validated, defaulted or derived. A property never set reads back
 * as null, and fields that seem to belong together are stored independently.
 */
package com.normevia.bean;

/**
 * Accessor names follow the JavaBeans convention, so renaming a getter or setter changes the
 * property name that reflection-based tools see, even if the field name stays the same.
 */
public class MemberFindMemberBean {
  /**
   * Each id field sits beside its matching name field (provinceName, cityName, areaName) with no
   * link between them. Setting an id leaves the name unchanged, and the two can disagree.
   */
  private String provinceId;
  private String sex;
  /**
   * isMatch, isFinish and isAuth are Strings rather than booleans, so checks against them must
   * compare text, and an unset value is null, not false.
   */
  private String isMatch;
  private String cityId;
  private String cityName;
  private String userPwd;
  /**
   * incomeStart and incomeEnd are separate strings with no check that the start is below the end,
   * so a start of "8000" and an end of "3000" is stored as given. Compared as strings, "10000"
   * sorts before "8000", so any numeric check needs parsing first.
   */
  private String incomeEnd;
  private String provinceName;
  private String incomeStart;
  private String areaId;
  private String id;
  private String memberToken;
  private String height;
  private String devType;
  private String headImgUrlPath;
  private String nickName;
  /**
   * age is text, and nothing here converts or bounds it, so a value like "abc" is kept as is.
   */
  private String age;
  private String isFinish;
  private String createDate;
  private String occupation;
  private String educationId;
  private String status;
  private String nativePlace;
  private String marriage;
  private String onlyId;
  private String areaName;
  private String isAuth;
  private String shortZh;
  private String headImgUuid;
  private String mobile;

  public String getProvinceId() {
    return provinceId;
  }

  public void setProvinceId(String provinceId) {
    this.provinceId = provinceId;
  }

  public String getSex() {
    return sex;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public String getIsMatch() {
    return isMatch;
  }

  public void setIsMatch(String isMatch) {
    this.isMatch = isMatch;
  }

  public String getCityId() {
    return cityId;
  }

  public void setCityId(String cityId) {
    this.cityId = cityId;
  }

  public String getCityName() {
    return cityName;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public String getUserPwd() {
    return userPwd;
  }

  public void setUserPwd(String userPwd) {
    this.userPwd = userPwd;
  }

  public String getIncomeEnd() {
    return incomeEnd;
  }

  public void setIncomeEnd(String incomeEnd) {
    this.incomeEnd = incomeEnd;
  }

  public String getProvinceName() {
    return provinceName;
  }

  public void setProvinceName(String provinceName) {
    this.provinceName = provinceName;
  }

  public String getIncomeStart() {
    return incomeStart;
  }

  public void setIncomeStart(String incomeStart) {
    this.incomeStart = incomeStart;
  }

  public String getAreaId() {
    return areaId;
  }

  public void setAreaId(String areaId) {
    this.areaId = areaId;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getMemberToken() {
    return memberToken;
  }

  public void setMemberToken(String memberToken) {
    this.memberToken = memberToken;
  }

  public String getHeight() {
    return height;
  }

  public void setHeight(String height) {
    this.height = height;
  }

  public String getDevType() {
    return devType;
  }

  public void setDevType(String devType) {
    this.devType = devType;
  }

  public String getHeadImgUrlPath() {
    return headImgUrlPath;
  }

  public void setHeadImgUrlPath(String headImgUrlPath) {
    this.headImgUrlPath = headImgUrlPath;
  }

  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public String getAge() {
    return age;
  }

  public void setAge(String age) {
    this.age = age;
  }

  public String getIsFinish() {
    return isFinish;
  }

  public void setIsFinish(String isFinish) {
    this.isFinish = isFinish;
  }

  public String getCreateDate() {
    return createDate;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }

  public String getOccupation() {
    return occupation;
  }

  public void setOccupation(String occupation) {
    this.occupation = occupation;
  }

  public String getEducationId() {
    return educationId;
  }

  public void setEducationId(String educationId) {
    this.educationId = educationId;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getNativePlace() {
    return nativePlace;
  }

  public void setNativePlace(String nativePlace) {
    this.nativePlace = nativePlace;
  }

  public String getMarriage() {
    return marriage;
  }

  public void setMarriage(String marriage) {
    this.marriage = marriage;
  }

  public String getOnlyId() {
    return onlyId;
  }

  public void setOnlyId(String onlyId) {
    this.onlyId = onlyId;
  }

  public String getAreaName() {
    return areaName;
  }

  public void setAreaName(String areaName) {
    this.areaName = areaName;
  }


  public String getIsAuth() {
    return isAuth;
  }

  public void setIsAuth(String isAuth) {
    this.isAuth = isAuth;
  }

  public String getShortZh() {
    return shortZh;
  }

  public void setShortZh(String shortZh) {
    this.shortZh = shortZh;
  }

  public String getHeadImgUuid() {
    return headImgUuid;
  }

  public void setHeadImgUuid(String headImgUuid) {
    this.headImgUuid = headImgUuid;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

}
