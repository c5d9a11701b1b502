/*
 * Holds one member profile as plain fields that nothing in the class assigns except its setters,
 * so any unset field keeps its Java default (null, 0 or false). Setters exist for the fields the
 * profile screen edits, while id, onlyId and peerageName have getters only and stay as received.
 * changeHead is local state that travels with the profile to mark a newly picked head image.
 */
package com.normevia.bean;

/**
 * Data of rest/member/findMember.do: a member's profile. The logged-in user's copy is also kept as
 * JSON by UserModel and edited on the profile screen.
 */
public class FindMemberBean {

  private String id;
  private String onlyId;
  private String nickName;
  private String headImgUrlPath;
  /**
   * Set by the profile screen when a new head image was picked; not sent by the server.
   */
  private boolean changeHead;
  private String peerageName;
  /**
   * 1 male, 2 female, 0 not set.
   */
  private int sex;
  /**
   * Kept apart from birthdayDate; setting one never updates the other, so a caller changing the
   * birthday also sets age.
   */
  private int age;
  private String birthdayDate;
  private int height;
  /**
   * Lower bound of the income range, paired with incomeEnd; the two are set by separate calls.
   */
  private double incomeStart;
  private double incomeEnd;
  private String educationId;
  private String shortZh;
  private String occupation;
  private int marriage;
  private String nativePlace;
  /**
   * The place is held as id and name pairs for province, city and area; each setter changes only
   * its own half, so a caller moving the member sets both id and name of every level.
   */
  private String provinceId;
  private String provinceName;
  private String cityId;
  private String cityName;
  private String areaId;
  private String areaName;
  /**
   * 1 when the information verification passed.
   */
  private int isAuth;
  /**
   * 1 when the matchmaking verification passed.
   */
  private int isMatch;

  public String getId() {
    return id;
  }

  public String getOnlyId() {
    return onlyId;
  }

  public String getNickName() {
    return nickName;
  }

  /**
   * The setters only overwrite their field and do no checks, so null or empty values are stored as
   * given.
   */
  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public String getHeadImgUrlPath() {
    return headImgUrlPath;
  }

  public void setHeadImgUrlPath(String headImgUrlPath) {
    this.headImgUrlPath = headImgUrlPath;
  }

  /**
   * False on any fresh or parsed instance unless setChangeHead(true) was called on it.
   */
  public boolean isChangeHead() {
    return changeHead;
  }

  public void setChangeHead(boolean changeHead) {
    this.changeHead = changeHead;
  }

  public String getPeerageName() {
    return peerageName;
  }

  /**
   * Returns 0, the not-set value, when no sex was ever set, because an int field starts at 0.
   */
  public int getSex() {
    return sex;
  }

  public void setSex(int sex) {
    this.sex = sex;
  }

  public int getAge() {
    return age;
  }

  public void setAge(int age) {
    this.age = age;
  }

  public String getBirthdayDate() {
    return birthdayDate;
  }

  public void setBirthdayDate(String birthdayDate) {
    this.birthdayDate = birthdayDate;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public double getIncomeStart() {
    return incomeStart;
  }

  public void setIncomeStart(double incomeStart) {
    this.incomeStart = incomeStart;
  }

  public double getIncomeEnd() {
    return incomeEnd;
  }

  public void setIncomeEnd(double incomeEnd) {
    this.incomeEnd = incomeEnd;
  }

  public String getEducationId() {
    return educationId;
  }

  public void setEducationId(String educationId) {
    this.educationId = educationId;
  }

  public String getShortZh() {
    return shortZh;
  }

  public void setShortZh(String shortZh) {
    this.shortZh = shortZh;
  }

  public String getOccupation() {
    return occupation;
  }

  public void setOccupation(String occupation) {
    this.occupation = occupation;
  }

  public int getMarriage() {
    return marriage;
  }

  public void setMarriage(int marriage) {
    this.marriage = marriage;
  }

  public String getNativePlace() {
    return nativePlace;
  }

  public void setNativePlace(String nativePlace) {
    this.nativePlace = nativePlace;
  }

  public String getProvinceId() {
    return provinceId;
  }

  public void setProvinceId(String provinceId) {
    this.provinceId = provinceId;
  }

  public String getProvinceName() {
    return provinceName;
  }

  public void setProvinceName(String provinceName) {
    this.provinceName = provinceName;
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

  public String getAreaId() {
    return areaId;
  }

  public void setAreaId(String areaId) {
    this.areaId = areaId;
  }

  public String getAreaName() {
    return areaName;
  }

  public void setAreaName(String areaName) {
    this.areaName = areaName;
  }

  /**
   * Returns the default 0 when the value was never set, which is not the passed value 1.
   */
  public int getIsAuth() {
    return isAuth;
  }

  public void setIsAuth(int isAuth) {
    this.isAuth = isAuth;
  }

  /**
   * Same default as isAuth: 0 unless set, so only an explicit 1 means the matchmaking check
   * passed.
   */
  public int getIsMatch() {
    return isMatch;
  }

  public void setIsMatch(int isMatch) {
    this.isMatch = isMatch;
  }
}
