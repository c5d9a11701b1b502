package com.normevia.bean;

/**
 * Data of rest/peerage/info/list.do (one element of its list): a peerage level.
 */
public class PeerageInfoListBean {

  private String id;
  private String name;

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
