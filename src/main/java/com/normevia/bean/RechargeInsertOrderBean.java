package com.normevia.bean;

/**
 * Data of rest/recharge/info/insertOrder.do: the new top-up order, paid next.
 */
public class RechargeInsertOrderBean {

  private String orderSn;

  public String getOrderSn() {
    return orderSn;
  }
}
