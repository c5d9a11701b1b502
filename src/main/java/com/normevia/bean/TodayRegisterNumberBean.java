package com.normevia.bean;

/**
 * Data of rest/member/subuserDailyCount.do: how many sub-users registered today.
 */
public class TodayRegisterNumberBean {

  private String count;

  public String getCount() {
    return count;
  }
}
