package com.normevia.bean;

import java.util.List;

/**
 * Data of rest/member/subuserList.do: one page of sub-users the member registered.
 */
public class RegisterListBean {

  private List<RowsBean> rows;

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One registered sub-user.
   */
  public static class RowsBean {

    private String id;
    private String onlyId;
    private String createDate;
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

    public String getCreateDate() {
      return createDate;
    }

    public int getSelectStatus() {
      return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
      this.selectStatus = selectStatus;
    }
  }
}
