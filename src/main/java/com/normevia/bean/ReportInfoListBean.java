/*
 * Carries one page of reports and appeals: a total count and the rows of that page. Only the row
 * type is Serializable, so rows can be handed on one at a time but the page wrapper cannot. Rows
 * are read-only except reportType, the one field app code may replace after parsing.
 */
package com.normevia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of rest/report/info/list.do: one page of reports and appeals.
 */
public class ReportInfoListBean {

  private int total;
  private List<RowsBean> rows;

  public int getTotal() {
    return total;
  }

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One report or appeal. Passed whole to the report detail screen.
   */
  public static class RowsBean implements Serializable {

    /**
     * id, content, imageUrl, status, createDate, nickName and headImgUrlPath also exist in
     * FindReportDetailBean, which is copied into this row through JSON by field name. Renaming any
     * of them, or changing its type, breaks that copy for that field.
     */
    private String id;
    private String orderId;
    private String relationId;
    private int category;
    private String reportType;
    private String content;
    /**
     * Comma-separated image addresses.
     */
    private String imageUrl;
    private int status;
    /**
     * 0 while unread.
     */
    private int isRead;
    /**
     * Milliseconds since the epoch.
     */
    private long createDate;
    private String nickName;
    private String headImgUrlPath;
    /**
     * FindReportDetailBean has no rmi fields, so a row copied from it leaves rmiNickName and
     * rmiHeadImgUrlPath null.
     */
    private String rmiNickName;
    private String rmiHeadImgUrlPath;

    public String getId() {
      return id;
    }

    public String getOrderId() {
      return orderId;
    }

    public String getRelationId() {
      return relationId;
    }

    public int getCategory() {
      return category;
    }

    public String getReportType() {
      return reportType;
    }

    public void setReportType(String reportType) {
      this.reportType = reportType;
    }

    public String getContent() {
      return content;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public int getStatus() {
      return status;
    }

    public int getIsRead() {
      return isRead;
    }

    public long getCreateDate() {
      return createDate;
    }

    public String getNickName() {
      return nickName;
    }

    public String getHeadImgUrlPath() {
      return headImgUrlPath;
    }

    public String getRmiNickName() {
      return rmiNickName;
    }

    public String getRmiHeadImgUrlPath() {
      return rmiHeadImgUrlPath;
    }
  }
}
