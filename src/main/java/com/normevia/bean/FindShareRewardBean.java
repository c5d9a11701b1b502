package com.normevia.bean;

/**
 * Data of rest/release/info/findShareReward.do: the outcome of claiming a share reward.
 */
public class FindShareRewardBean {

  private int result;

  public int getResult() {
    return result;
  }
}
