package com.normevia.bean;

/**
 * Data of rest/report/type/list.do (one element of its list): a report or appeal type with its cost
 * and reward.
 */
public class ReportTypeListBean {

  private String id;
  private String name;
  /**
   * 1 for report types, 2 for appeal types.
   */
  private int type;
  private String money;
  private String rewardPrice;

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public int getType() {
    return type;
  }

  public String getMoney() {
    return money;
  }

  public String getRewardPrice() {
    return rewardPrice;
  }
}
