package com.normevia.bean;

/**
 * Data of rest/hot/city/list.do (one element of its list): a hot city.
 */
public class HotCityListBean {

  private String cityName;

  public String getCityName() {
    return cityName;
  }
}
