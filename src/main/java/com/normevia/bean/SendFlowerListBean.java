/*
 * Holds one page of flower gifts read from a response: total is the overall count and rows the
 * records of this page, each with an id, acceptKey, a flower count, a hide flag and a creation
 * time.
 */
package com.normevia.bean;

import java.util.List;

/**
 * Data of rest/member/sendflower/list.do: one page of flowers sent.
 */
public class SendFlowerListBean {

  private int total;
  /**
   * The class has no setters, so a key absent from the data leaves this null and total 0; callers
   * of getRows must allow for null.
   */
  private List<RowsBean> rows;

  public int getTotal() {
    return total;
  }

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One flower gift.
   */
  public static class RowsBean {

    private String id;
    private String acceptKey;
    private long flowerCount;
    private int isHide;
    /**
     * Milliseconds since the epoch.
     */
    private long createDate;

    public String getId() {
      return id;
    }

    public String getAcceptKey() {
      return acceptKey;
    }

    public long getFlowerCount() {
      return flowerCount;
    }

    public int getIsHide() {
      return isHide;
    }

    public long getCreateDate() {
      return createDate;
    }
  }
}
