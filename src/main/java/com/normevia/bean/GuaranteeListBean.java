package com.normevia.bean;

import java.util.List;

/**
 * Data of rest/member/guarantee/list.do: the authentications a member guarantees.
 */
public class GuaranteeListBean {

  private List<RowsBean> rows;

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One guaranteed authentication: the guaranteed member's onlyId, its quota and when it was made.
   */
  public static class RowsBean {

    private String onlyId;
    private double quota;
    private String createDate;

    public String getOnlyId() {
      return onlyId;
    }

    public double getQuota() {
      return quota;
    }

    public String getCreateDate() {
      return createDate;
    }
  }
}
