package com.normevia.bean;

/**
 * Data of rest/systemDictionary/list.do (one element of its list): a dictionary entry such as an
 * education level.
 */
public class SystemDictionaryListBean {

  private String id;
  private String shortZh;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getShortZh() {
    return shortZh;
  }

  public void setShortZh(String shortZh) {
    this.shortZh = shortZh;
  }
}
