package com.normevia.bean;

import java.util.List;

/**
 * Data of rest/release/info/findMyReleaseList.do: the member's own posts.
 */
public class FindMyReleaseListBean {

  private List<RowsBean> rows;

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One of the member's posts.
   */
  public static class RowsBean {

    private String id;
    private int type;
    private String title;
    private int status;
    private int isAdopt;
    /**
     * Selection state of the list's edit mode; not sent by the server.
     */
    private boolean check;

    public String getId() {
      return id;
    }

    public int getType() {
      return type;
    }

    public String getTitle() {
      return title;
    }

    public int getStatus() {
      return status;
    }

    public int getIsAdopt() {
      return isAdopt;
    }

    public boolean isCheck() {
      return check;
    }

    public void setCheck(boolean check) {
      this.check = check;
    }
  }
}
