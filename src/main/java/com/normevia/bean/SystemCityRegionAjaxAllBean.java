package com.normevia.bean;

/**
 * Data of admin/systemCityRegionAjaxAll.do (one element of its list): a province, city or district.
 * Also read from the city assets and kept as JSON by UserModel.
 */
public class SystemCityRegionAjaxAllBean {

  private String code;
  private String parentCode;
  private String nameCn;
  private String nameEn;

  public String getCode() {
    return code;
  }

  public String getParentCode() {
    return parentCode;
  }

  public String getNameCn() {
    return nameCn;
  }

  public String getNameEn() {
    return nameEn;
  }
}
