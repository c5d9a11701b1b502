package com.normevia.bean;

/**
 * Data of rest/member/login.do: the logged-in member, kept as JSON by UserModel.
 */
public class LoginBean {

  private String id;
  private String onlyId;
  private String nickName;
  /**
   * Sent back in the headerToken header of later requests.
   */
  private String memberToken;
  private String clerkId;

  public String getId() {
    return id;
  }

  public String getOnlyId() {
    return onlyId;
  }

  public String getNickName() {
    return nickName;
  }

  public String getMemberToken() {
    return memberToken;
  }

  public String getClerkId() {
    return clerkId;
  }
}
