package com.normevia.bean;

import java.util.List;

/**
 * Data of rest/member/account/cashback/list.do: one page of commission income.
 */
public class IncomeDetailBean {

  private List<RowsBean> rows;

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One commission entry from a sub-user's top-up.
   */
  public static class RowsBean {

    private String id;
    private String onlyId;
    private String topUpAmount;
    private String cashbackAmount;
    /**
     * A fraction: 0.125 is 12.5%.
     */
    private double commissionPercentage;
    /**
     * 1 when picked in the list's edit mode; not sent by the server.
     */
    private int selectStatus;

    public String getId() {
      return id;
    }

    public String getOnlyId() {
      return onlyId;
    }

    public String getTopUpAmount() {
      return topUpAmount;
    }

    public String getCashbackAmount() {
      return cashbackAmount;
    }

    public double getCommissionPercentage() {
      return commissionPercentage;
    }

    public int getSelectStatus() {
      return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
      this.selectStatus = selectStatus;
    }
  }
}
