package com.normevia.bean;

import java.util.List;

/**
 * Data of rest/member/message/list.do: one page of system messages.
 */
public class MessageListBean {

  private int total;
  private List<RowsBean> rows;

  public int getTotal() {
    return total;
  }

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One message.
   */
  public static class RowsBean {

    private String id;
    private String title;
    private String msgContent;
    /**
     * 0 while unread.
     */
    private int isRead;
    /**
     * Date and time as text.
     */
    private String createDate;

    public String getId() {
      return id;
    }

    public String getTitle() {
      return title;
    }

    public String getMsgContent() {
      return msgContent;
    }

    public int getIsRead() {
      return isRead;
    }

    public String getCreateDate() {
      return createDate;
    }
  }
}
