/*
 * Holds two balances as doubles with getters only; both read 0.0 when unset.
 */
package com.normevia.bean;

/**
 * Data of rest/member/account/trade/findMemberAccount.do: the member's balances.
 */
public class FindMemberAccountBean {

  private double flowerCount;
  private double smallChange;

  public double getFlowerCount() {
    return flowerCount;
  }

  public double getSmallChange() {
    return smallChange;
  }
}
