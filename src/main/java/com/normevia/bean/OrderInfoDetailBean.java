/*
 * Groups the detail of one order into three parts: an AuthBean record, a MatchmakingBean record
 * and a list of FixedListBean entries, each held by reference on the outer object. The nested
 * types are static, so each can be built and filled on its own and then attached with the outer
 * setters. All nested values are Strings, including amounts, counts and dates, and no method
 * checks, converts or cross-links them. Any part never set reads back as null.
 */
package com.normevia.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one creates an instance with all three
 * parts null.
 */
public class OrderInfoDetailBean {

  private AuthBean auth;
  private MatchmakingBean matchmaking;
  /**
   * getFixedList returns the same list object that was set, not a copy, so adding or removing
   * entries through it changes this bean's contents. Before setFixedList is called it returns null
   * rather than an empty list.
   */
  private List<FixedListBean> fixedList;

  public AuthBean getAuth() {
    return auth;
  }

  public void setAuth(AuthBean auth) {
    this.auth = auth;
  }

  public MatchmakingBean getMatchmaking() {
    return matchmaking;
  }

  public void setMatchmaking(MatchmakingBean matchmaking) {
    this.matchmaking = matchmaking;
  }

  public List<FixedListBean> getFixedList() {
    return fixedList;
  }

  public void setFixedList(List<FixedListBean> fixedList) {
    this.fixedList = fixedList;
  }

  /**
   * As a static nested class, AuthBean needs no enclosing OrderInfoDetailBean instance and can be
   * created with new OrderInfoDetailBean.AuthBean().
   */
  public static class AuthBean {

    private String id;
    private String memberId;
    private String status;
    /**
     * bond and quota hold amounts as text and nothing parses them, so a value like "200.00" must
     * be converted by the caller before any arithmetic.
     */
    private String bond;
    private String quota;
    private String guaranteeId;
    private String createDate;
    private String type;
    private String typeMode;
    private String authenticationDate;
    private String authenticationDay;
    /**
     * surplusNum is a String, so lowering it means parsing, adjusting and storing a new string,
     * and this class offers no helper for that.
     */
    private String surplusNum;
    private String isdel;
    private String receiptOrderEndDate;
    private String guaranteeOnlyId;
    /**
     * fixedId and fixedContent here are separate from the FixedListBean entries of the outer
     * object, so updating one does not update the other.
     */
    private String fixedId;
    private String fixedContent;

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getMemberId() {
      return memberId;
    }

    public void setMemberId(String memberId) {
      this.memberId = memberId;
    }

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public String getBond() {
      return bond;
    }

    public void setBond(String bond) {
      this.bond = bond;
    }

    public String getQuota() {
      return quota;
    }

    public void setQuota(String quota) {
      this.quota = quota;
    }

    public String getGuaranteeId() {
      return guaranteeId;
    }

    public void setGuaranteeId(String guaranteeId) {
      this.guaranteeId = guaranteeId;
    }

    public String getCreateDate() {
      return createDate;
    }

    public void setCreateDate(String createDate) {
      this.createDate = createDate;
    }

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    public String getTypeMode() {
      return typeMode;
    }

    public void setTypeMode(String typeMode) {
      this.typeMode = typeMode;
    }

    public String getAuthenticationDate() {
      return authenticationDate;
    }

    public void setAuthenticationDate(String authenticationDate) {
      this.authenticationDate = authenticationDate;
    }

    public String getAuthenticationDay() {
      return authenticationDay;
    }

    public void setAuthenticationDay(String authenticationDay) {
      this.authenticationDay = authenticationDay;
    }

    public String getSurplusNum() {
      return surplusNum;
    }

    public void setSurplusNum(String surplusNum) {
      this.surplusNum = surplusNum;
    }

    public String getIsdel() {
      return isdel;
    }

    public void setIsdel(String isdel) {
      this.isdel = isdel;
    }

    public String getReceiptOrderEndDate() {
      return receiptOrderEndDate;
    }

    public void setReceiptOrderEndDate(String receiptOrderEndDate) {
      this.receiptOrderEndDate = receiptOrderEndDate;
    }

    public String getGuaranteeOnlyId() {
      return guaranteeOnlyId;
    }

    public void setGuaranteeOnlyId(String guaranteeOnlyId) {
      this.guaranteeOnlyId = guaranteeOnlyId;
    }

    public String getFixedId() {
      return fixedId;
    }

    public void setFixedId(String fixedId) {
      this.fixedId = fixedId;
    }

    public String getFixedContent() {
      return fixedContent;
    }

    public void setFixedContent(String fixedContent) {
      this.fixedContent = fixedContent;
    }

  }

  public static class MatchmakingBean {

    private String memberId;
    /**
     * money and returnPrice are separate strings, and returnPrice is not computed from money.
     */
    private String money;
    private String returnPrice;
    private String monthNum;
    /**
     * meetNum, haveMetNum and refuseNum are independent strings, and nothing keeps haveMetNum at
     * or below meetNum. A meetNum of "3" with a haveMetNum of "5" is stored without complaint.
     */
    private String meetNum;
    private String haveMetNum;
    private String refuseNum;
    private String content;
    private String createDate;
    private String receiptOrderEndDate;
    private String matchmakerOnlyId;
    private String id;
    private String orderId;

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getOrderId() {
      return orderId;
    }

    public void setOrderId(String orderId) {
      this.orderId = orderId;
    }

    public String getMemberId() {
      return memberId;
    }

    public void setMemberId(String memberId) {
      this.memberId = memberId;
    }

    public String getMoney() {
      return money;
    }

    public void setMoney(String money) {
      this.money = money;
    }

    public String getReturnPrice() {
      return returnPrice;
    }

    public void setReturnPrice(String returnPrice) {
      this.returnPrice = returnPrice;
    }

    public String getMonthNum() {
      return monthNum;
    }

    public void setMonthNum(String monthNum) {
      this.monthNum = monthNum;
    }

    public String getMeetNum() {
      return meetNum;
    }

    public void setMeetNum(String meetNum) {
      this.meetNum = meetNum;
    }

    public String getHaveMetNum() {
      return haveMetNum;
    }

    public void setHaveMetNum(String haveMetNum) {
      this.haveMetNum = haveMetNum;
    }

    public String getRefuseNum() {
      return refuseNum;
    }

    public void setRefuseNum(String refuseNum) {
      this.refuseNum = refuseNum;
    }

    public String getCreateDate() {
      return createDate;
    }

    public void setCreateDate(String createDate) {
      this.createDate = createDate;
    }

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public String getReceiptOrderEndDate() {
      return receiptOrderEndDate;
    }

    public void setReceiptOrderEndDate(String receiptOrderEndDate) {
      this.receiptOrderEndDate = receiptOrderEndDate;
    }

    public String getMatchmakerOnlyId() {
      return matchmakerOnlyId;
    }

    public void setMatchmakerOnlyId(String matchmakerOnlyId) {
      this.matchmakerOnlyId = matchmakerOnlyId;
    }

  }

  /**
   * FixedListBean pairs a type string with a fixedContent string, and neither is checked. Because
   * the outer field is a List, the same pair can appear several times.
   */
  public static class FixedListBean {

    private String type;
    private String fixedContent;

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    public String getFixedContent() {
      return fixedContent;
    }

    public void setFixedContent(String fixedContent) {
      this.fixedContent = fixedContent;
    }
  }
}
