package com.normevia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of rest/order/matchmaking/record/list.do: one page of matchmaking meeting records.
 */
public class MatchmakingRecordListBean {

  private int total;
  private List<RowsBean> rows;

  public int getTotal() {
    return total;
  }

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One meeting record with the figures of its order. Passed whole to the invite screen.
   */
  public static class RowsBean implements Serializable {

    private String id;
    private String memberId;
    private String rmiOnlyid;
    private int status;
    private String address;
    private String content;
    /**
     * Comma-separated image addresses.
     */
    private String imageUrl;
    /**
     * Milliseconds since the epoch.
     */
    private long meetDate;
    /**
     * Milliseconds since the epoch.
     */
    private long createDate;
    private String omContent;
    private double omMoney;
    private int monthNum;
    private int meetNum;
    /**
     * Milliseconds since the epoch.
     */
    private long omReceiptOrderEndDate;

    public String getId() {
      return id;
    }

    public String getMemberId() {
      return memberId;
    }

    public String getRmiOnlyid() {
      return rmiOnlyid;
    }

    public int getStatus() {
      return status;
    }

    public String getAddress() {
      return address;
    }

    public String getContent() {
      return content;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public long getMeetDate() {
      return meetDate;
    }

    public long getCreateDate() {
      return createDate;
    }

    public String getOmContent() {
      return omContent;
    }

    public double getOmMoney() {
      return omMoney;
    }

    public int getMonthNum() {
      return monthNum;
    }

    public int getMeetNum() {
      return meetNum;
    }

    public long getOmReceiptOrderEndDate() {
      return omReceiptOrderEndDate;
    }
  }
}
