package com.normevia.bean;

import java.util.List;

/**
 * Data of rest/black/info/list.do: one page of the member's blocked entries.
 */
public class BlackInfoListBean {

  private int total;
  private List<RowsBean> rows;

  public int getTotal() {
    return total;
  }

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One blocked entry.
   */
  public static class RowsBean {

    private String id;
    private String blackKey;
    /**
     * Milliseconds since the epoch.
     */
    private long createDate;

    public String getId() {
      return id;
    }

    public String getBlackKey() {
      return blackKey;
    }

    public long getCreateDate() {
      return createDate;
    }
  }
}
