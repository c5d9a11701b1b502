/*
 * Represents one page of order results: paging figures on the outer object and a list of RowsBean
 * entries. Each entry is a flat record mixing order, member, contact, appeal and report fields.
 * Counts and dates in RowsBean are primitives, so an unset one reads as 0 rather than null, while
 * identifiers and text are Strings that read as null. Only RowsBean implements Serializable. Only
 * getMatterName does more than return a field: it turns null into an empty string and keeps it.
 */
package com.normevia.bean;

import java.io.Serializable;
import java.util.List;

public class OrderInfoListBean {

  /**
   * total is an int while page, pageSize and pages are Strings, so comparing the current page with
   * the page count requires parsing those strings first. total defaults to 0 when never set.
   */
  private int total;
  private String page;
  private String pageSize;
  private String pages;
  /**
   * getRows returns the stored list itself, so changes made through it alter this page. It is null
   * until setRows is called.
   */
  private List<RowsBean> rows;

  public String getPage() {
    return page;
  }

  public void setPage(String page) {
    this.page = page;
  }

  public String getPages() {
    return pages;
  }

  public void setPages(String pages) {
    this.pages = pages;
  }

  public String getPageSize() {
    return pageSize;
  }

  public void setPageSize(String pageSize) {
    this.pageSize = pageSize;
  }

  public int getTotal() {
    return total;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public List<RowsBean> getRows() {
    return rows;
  }

  public void setRows(List<RowsBean> rows) {
    this.rows = rows;
  }

  /**
   * RowsBean is Serializable but declares no serialVersionUID, so Java computes one from the class
   * structure. Adding, removing or retyping a field changes that id, and rows serialized earlier
   * then fail to deserialize. The outer OrderInfoListBean does not implement Serializable, so
   * writing a whole page with ObjectOutputStream throws NotSerializableException.
   */
  public static class RowsBean implements Serializable {

    private String matterName;
    private String id;
    private String money;
    private String memberId;
    /**
     * createDate and the other date fields (receiptDate, acceptDate, omReceiptOrderEndDate,
     * receiptOrderEndDate) are longs, so an unset date is 0 and cannot be told apart from a stored
     * 0.
     */
    private long createDate;
    private String content;
    private String orderSn;
    private String onlyId;
    private String nickName;
    /**
     * type and status are ints defaulting to 0, and this class does not define what each number
     * means.
     */
    private int type;
    private String rmiNickName;
    /**
     * The accessors for rmiOnlyid keep its lowercase id, so the JavaBeans property is rmiOnlyid,
     * not rmiOnlyId.
     */
    private String rmiOnlyid;
    private int status;
    private String lengthTime;
    private String authenticationDay;
    private String bond;
    private String quota;
    private String authContent;
    /**
     * mobile, contactNumber, qq, weChat and telephone are unrelated strings, and none is
     * normalised or checked for format.
     */
    private String mobile;
    private String relationIdMemberId;
    private String peerageName;
    private String contactNumber;
    private String qq;
    private String weChat;
    private String telephone;
    private long receiptDate;
    private String headImgUrlPath;
    private String rmiHeadImgUrlPath;
    /**
     * omMoney, authMoney and price are doubles while money is a String, so totals that mix them
     * need money parsed first. The double fields read 0.0 when unset.
     */
    private double omMoney;
    private String omContent;
    private String reportId;
    private String reportMemberId;
    private String relationId;
    private String appealId;
    private String appealIdMemberId;
    private long acceptDate;
    /**
     * meetNum and monthNum are ints here, unlike the String fields of the same names in
     * OrderInfoDetailBean.MatchmakingBean, so values moved between the two must be converted.
     */
    private int meetNum;
    private int monthNum;
    private long omReceiptOrderEndDate;
    private long receiptOrderEndDate;
    private String rewardFlower;
    private double authMoney;
    private double price;

    public String getAppealId() {
      return appealId;
    }

    public void setAppealId(String appealId) {
      this.appealId = appealId;
    }

    public String getAppealIdMemberId() {
      return appealIdMemberId;
    }

    public void setAppealIdMemberId(String appealIdMemberId) {
      this.appealIdMemberId = appealIdMemberId;
    }

    public long getAcceptDate() {
      return acceptDate;
    }

    public void setAcceptDate(long acceptDate) {
      this.acceptDate = acceptDate;
    }

    public String getAuthenticationDay() {
      return authenticationDay;
    }

    public void setAuthenticationDay(String authenticationDay) {
      this.authenticationDay = authenticationDay;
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

    public String getAuthContent() {
      return authContent;
    }

    public void setAuthContent(String authContent) {
      this.authContent = authContent;
    }

    public String getMobile() {
      return mobile;
    }

    public void setMobile(String mobile) {
      this.mobile = mobile;
    }

    public String getContactNumber() {
      return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
      this.contactNumber = contactNumber;
    }

    public String getQq() {
      return qq;
    }

    public void setQq(String qq) {
      this.qq = qq;
    }

    public String getWeChat() {
      return weChat;
    }

    public void setWeChat(String weChat) {
      this.weChat = weChat;
    }

    public String getTelephone() {
      return telephone;
    }

    public void setTelephone(String telephone) {
      this.telephone = telephone;
    }

    public long getReceiptDate() {
      return receiptDate;
    }

    public void setReceiptDate(long receiptDate) {
      this.receiptDate = receiptDate;
    }

    public String getHeadImgUrlPath() {
      return headImgUrlPath;
    }

    public void setHeadImgUrlPath(String headImgUrlPath) {
      this.headImgUrlPath = headImgUrlPath;
    }

    public String getRmiHeadImgUrlPath() {
      return rmiHeadImgUrlPath;
    }

    public void setRmiHeadImgUrlPath(String rmiHeadImgUrlPath) {
      this.rmiHeadImgUrlPath = rmiHeadImgUrlPath;
    }

    public double getOmMoney() {
      return omMoney;
    }

    public void setOmMoney(double omMoney) {
      this.omMoney = omMoney;
    }

    public String getOmContent() {
      return omContent;
    }

    public void setOmContent(String omContent) {
      this.omContent = omContent;
    }

    public String getReportId() {
      return reportId;
    }

    public void setReportId(String reportId) {
      this.reportId = reportId;
    }

    public String getReportMemberId() {
      return reportMemberId;
    }

    public void setReportMemberId(String reportMemberId) {
      this.reportMemberId = reportMemberId;
    }

    public int getMeetNum() {
      return meetNum;
    }

    public void setMeetNum(int meetNum) {
      this.meetNum = meetNum;
    }

    public int getMonthNum() {
      return monthNum;
    }

    public void setMonthNum(int monthNum) {
      this.monthNum = monthNum;
    }

    public long getOmReceiptOrderEndDate() {
      return omReceiptOrderEndDate;
    }

    public void setOmReceiptOrderEndDate(long omReceiptOrderEndDate) {
      this.omReceiptOrderEndDate = omReceiptOrderEndDate;
    }

    public double getAuthMoney() {
      return authMoney;
    }

    public void setAuthMoney(double authMoney) {
      this.authMoney = authMoney;
    }

    public String getRmiNickName() {
      return rmiNickName;
    }

    public void setRmiNickName(String rmiNickName) {
      this.rmiNickName = rmiNickName;
    }

    public int getStatus() {
      return status;
    }

    public void setStatus(int status) {
      this.status = status;
    }

    public String getLengthTime() {
      return lengthTime;
    }

    public void setLengthTime(String lengthTime) {
      this.lengthTime = lengthTime;
    }

    public String getRelationIdMemberId() {
      return relationIdMemberId;
    }

    public void setRelationIdMemberId(String relationIdMemberId) {
      this.relationIdMemberId = relationIdMemberId;
    }

    public String getOrderSn() {
      return orderSn;
    }

    public void setOrderSn(String orderSn) {
      this.orderSn = orderSn;
    }

    public int getType() {
      return type;
    }

    public void setType(int type) {
      this.type = type;
    }

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    /**
     * Replaces a null matterName with an empty string and stores it back, so the field itself
     * changes on first read. For example, after setMatterName(null), getMatterName() returns ""
     * and the field now holds "". A later setMatterName("x") then returns "x" as usual. The other
     * String getters in this class return null unchanged.
     */
    public String getMatterName() {
      if (matterName == null) {
        matterName = "";
      }
      return matterName;
    }

    public void setMatterName(String matterName) {
      this.matterName = matterName;
    }

    public long getReceiptOrderEndDate() {
      return receiptOrderEndDate;
    }

    public void setReceiptOrderEndDate(long receiptOrderEndDate) {
      this.receiptOrderEndDate = receiptOrderEndDate;
    }

    public String getOnlyId() {
      return onlyId;
    }

    public void setOnlyId(String onlyId) {
      this.onlyId = onlyId;
    }

    public double getPrice() {
      return price;
    }

    public void setPrice(double price) {
      this.price = price;
    }

    public String getNickName() {
      return nickName;
    }

    public void setNickName(String nickName) {
      this.nickName = nickName;
    }

    public String getRmiOnlyid() {
      return rmiOnlyid;
    }

    public void setRmiOnlyid(String rmiOnlyid) {
      this.rmiOnlyid = rmiOnlyid;
    }

    public String getMoney() {
      return money;
    }

    public void setMoney(String money) {
      this.money = money;
    }

    public String getPeerageName() {
      return peerageName;
    }

    public void setPeerageName(String peerageName) {
      this.peerageName = peerageName;
    }

    public String getMemberId() {
      return memberId;
    }

    public void setMemberId(String memberId) {
      this.memberId = memberId;
    }

    /**
     * Returns the raw long, and this class fixes no time unit, so converting it to a date is left
     * to callers.
     */
    public long getCreateDate() {
      return createDate;
    }

    public void setCreateDate(long createDate) {
      this.createDate = createDate;
    }

    public String getRewardFlower() {
      return rewardFlower;
    }

    public void setRewardFlower(String rewardFlower) {
      this.rewardFlower = rewardFlower;
    }

    public String getRelationId() {
      return relationId;
    }

    public void setRelationId(String relationId) {
      this.relationId = relationId;
    }
  }
}
