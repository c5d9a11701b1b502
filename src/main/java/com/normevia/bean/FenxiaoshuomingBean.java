package com.normevia.bean;

/**
 * Data of rest/member/promote/info/checkPromote.do: whether the member has read the distribution
 * notice.
 */
public class FenxiaoshuomingBean {

  private String userId;
  private String memberNotice;

  public String getUserId() {
    return userId;
  }

  public String getMemberNotice() {
    return memberNotice;
  }
}
