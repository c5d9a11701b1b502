package com.normevia.bean;

/**
 * Data of pay/order/wechat/WeChatMonitoringPay.do: the prepay order handed to the WeChat SDK.
 */
public class WeChatMonitoringPayBean {

  private String appid;
  private String mch_id;
  private String prepay_id;

  public String getAppid() {
    return appid;
  }

  public String getMch_id() {
    return mch_id;
  }

  public String getPrepay_id() {
    return prepay_id;
  }
}
