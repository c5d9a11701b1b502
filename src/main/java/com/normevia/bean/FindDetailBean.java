package com.normevia.bean;

/**
 * Data of rest/member/personal/authentication/findDetail.do: a member's authentication as
 * AuthActivity submitted it (typeMode 1 self, 2 guarantor; fixedId the comma-joined dictionary
 * ids; fixedContent the comma-joined own items).
 */
public class FindDetailBean {

  private double bond;
  private double quota;
  private int typeMode;
  private int authenticationDay;
  private String guaranteeOnlyId;
  private String fixedId;
  private String fixedContent;

  public double getBond() {
    return bond;
  }

  public double getQuota() {
    return quota;
  }

  public int getTypeMode() {
    return typeMode;
  }

  public int getAuthenticationDay() {
    return authenticationDay;
  }

  public String getGuaranteeOnlyId() {
    return guaranteeOnlyId;
  }

  public String getFixedId() {
    return fixedId;
  }

  public String getFixedContent() {
    return fixedContent;
  }
}
