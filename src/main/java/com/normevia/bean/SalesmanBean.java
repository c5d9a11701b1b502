package com.normevia.bean;

/**
 * Data of rest/member/promote/clerkInfo.do: the clerk in charge of the member.
 */
public class SalesmanBean {

  private String userName;
  private String mobile;

  public String getUserName() {
    return userName;
  }

  public String getMobile() {
    return mobile;
  }
}
