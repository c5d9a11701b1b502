package com.normevia.bean;

/**
 * Data of rest/report/info/findDetail.do (one element of its list): a report on an order. The order
 * list copies it into a ReportInfoListBean.RowsBean through JSON by field name, so the fields
 * shared with that row keep the row's names and types.
 */
public class FindReportDetailBean {

  private String typeName;
  private String id;
  private String content;
  /**
   * Milliseconds since the epoch.
   */
  private long createDate;
  private int status;
  private String nickName;
  private String headImgUrlPath;
  /**
   * Comma-separated image addresses.
   */
  private String imageUrl;

  public String getTypeName() {
    return typeName;
  }
}
