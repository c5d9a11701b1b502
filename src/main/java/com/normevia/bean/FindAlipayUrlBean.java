package com.normevia.bean;

/**
 * Data of pay/order/alipay/findAlipayUrl.do: the signed order string handed to the Alipay SDK.
 */
public class FindAlipayUrlBean {

  private String signResult;

  public String getSignResult() {
    return signResult;
  }
}
