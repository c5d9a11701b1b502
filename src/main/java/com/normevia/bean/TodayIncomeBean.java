package com.normevia.bean;

/**
 * Data of rest/member/account/trade/sumAmountIn.do: today's income.
 */
public class TodayIncomeBean {

  private String sum;

  public String getSum() {
    return sum;
  }
}
