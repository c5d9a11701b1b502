package com.normevia.bean;

/**
 * Data of rest/proportion/info/detail.do: one configured rate or price, chosen by type.
 */
public class ProportionInfoDetailBean {

  private int type;
  /**
   * A number as text; callers parse it with Double.valueOf.
   */
  private String proportion;

  public int getType() {
    return type;
  }

  public String getProportion() {
    return proportion;
  }
}
