package com.normevia.bean;

import java.util.List;

/**
 * Data of rest/member/invitation/list.do: one page of invitations.
 */
public class InvitationListBean {

  private int total;
  private List<RowsBean> rows;

  public int getTotal() {
    return total;
  }

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One invitation: the invited member's onlyId and when it was made.
   */
  public static class RowsBean {

    private String onlyId;
    private String createDate;

    public String getOnlyId() {
      return onlyId;
    }

    public String getCreateDate() {
      return createDate;
    }
  }
}
