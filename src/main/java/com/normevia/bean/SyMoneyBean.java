/*
 * Wraps a single totalRewardAmount string with a getter and setter, and it reads null until set.
 */
package com.normevia.bean;

public class SyMoneyBean {

  private String totalRewardAmount;

  public String getTotalRewardAmount() {
    return totalRewardAmount;
  }

  public void setTotalRewardAmount(String totalRewardAmount) {
    this.totalRewardAmount = totalRewardAmount;
  }
}
