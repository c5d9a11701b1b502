package com.normevia.bean;

/**
 * Data of rest/member/promote/info/get.do: the agent notes text.
 */
public class DailishuomingBean {

  private String id;
  private String info;

  public String getId() {
    return id;
  }

  public String getInfo() {
    return info;
  }
}
