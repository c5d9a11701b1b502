/*
 * Read-only holder of one page of withdrawals. total and rows, and each row's id, payee account,
 * price and date text, have only getters, so app code cannot change them once the response has
 * filled them.
 */
package com.normevia.bean;

import java.util.List;

/**
 * Data of rest/withdraw/order/findOrderPage.do: one page of withdrawals.
 */
public class FindOrderPageBean {

  private int total;
  private List<RowsBean> rows;

  public int getTotal() {
    return total;
  }

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One withdrawal.
   */
  public static class RowsBean {

    private String id;
    private String payeeAccount;
    private String price;
    /**
     * Date and time as text.
     */
    private String createDate;

    public String getId() {
      return id;
    }

    public String getPayeeAccount() {
      return payeeAccount;
    }

    public String getPrice() {
      return price;
    }

    public String getCreateDate() {
      return createDate;
    }
  }
}
