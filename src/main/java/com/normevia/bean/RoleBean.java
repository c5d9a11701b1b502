/*
 * Holds reward settings as six text properties with plain getters and setters. None is parsed,
 * validated or computed from another, and unset ones read as null.
 */
package com.normevia.bean;

public class RoleBean {

  private String totalRewardAmount;
  /**
   * showTotalRewardAmount is stored apart from totalRewardAmount rather than derived from it, so
   * the two can differ.
   */
  private String showTotalRewardAmount;
  private String onceRewardTime;
  private String onceRewardAmount;
  private String onceRewardInterval;
  /**
   * promoteRewardPercentage is a String, and nothing here fixes its scale or format, so every
   * caller must parse it the same way.
   */
  private String promoteRewardPercentage;

  public String getPromoteRewardPercentage() {
    return promoteRewardPercentage;
  }

  public void setPromoteRewardPercentage(String promoteRewardPercentage) {
    this.promoteRewardPercentage = promoteRewardPercentage;
  }

  public String getShowTotalRewardAmount() {
    return showTotalRewardAmount;
  }

  public void setShowTotalRewardAmount(String showTotalRewardAmount) {
    this.showTotalRewardAmount = showTotalRewardAmount;
  }

  public String getOnceRewardTime() {
    return onceRewardTime;
  }

  public void setOnceRewardTime(String onceRewardTime) {
    this.onceRewardTime = onceRewardTime;
  }

  public String getOnceRewardAmount() {
    return onceRewardAmount;
  }

  public void setOnceRewardAmount(String onceRewardAmount) {
    this.onceRewardAmount = onceRewardAmount;
  }

  public String getOnceRewardInterval() {
    return onceRewardInterval;
  }

  public void setOnceRewardInterval(String onceRewardInterval) {
    this.onceRewardInterval = onceRewardInterval;
  }

  public String getTotalRewardAmount() {
    return totalRewardAmount;
  }

  public void setTotalRewardAmount(String totalRewardAmount) {
    this.totalRewardAmount = totalRewardAmount;
  }


}
