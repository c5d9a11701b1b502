package com.normevia.bean;

/**
 * Data of rest/release/info/findUserRelease.do: the post of a member, opened from lists of members.
 */
public class FindUserReleaseBean {

  private String id;
  private int type;

  public String getId() {
    return id;
  }

  public int getType() {
    return type;
  }
}
