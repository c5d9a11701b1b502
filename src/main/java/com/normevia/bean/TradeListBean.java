package com.normevia.bean;

import java.util.List;

/**
 * Data of rest/member/account/trade/list.do: one page of balance movements.
 */
public class TradeListBean {

  private int total;
  private List<RowsBean> rows;

  public int getTotal() {
    return total;
  }

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One balance movement.
   */
  public static class RowsBean {

    private String description;
    private String amountIn;
    /**
     * 0 for money in.
     */
    private int tradeType;
    /**
     * Date and time as text.
     */
    private String createDate;

    public String getDescription() {
      return description;
    }

    public String getAmountIn() {
      return amountIn;
    }

    public int getTradeType() {
      return tradeType;
    }

    public String getCreateDate() {
      return createDate;
    }
  }
}
