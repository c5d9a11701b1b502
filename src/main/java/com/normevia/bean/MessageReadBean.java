package com.normevia.bean;

/**
 * Data of rest/member/message/read.do: one message, now marked as read.
 */
public class MessageReadBean {

  private String id;
  private String title;
  private String msgContent;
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

  public String getCreateDate() {
    return createDate;
  }
}
