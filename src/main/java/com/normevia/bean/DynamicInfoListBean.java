package com.normevia.bean;

import java.util.List;

/**
 * Data of rest/dynamic/info/list.do and rest/dynamic/info/findMyList.do: one page of dynamic posts.
 */
public class DynamicInfoListBean {

  private int total;
  private List<RowsBean> rows;

  public int getTotal() {
    return total;
  }

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One dynamic post with its author's profile summary.
   */
  public static class RowsBean {

    private String id;
    private String memberId;
    private String onlyId;
    private String nickName;
    private String headImgUrlPath;
    private String peerageName;
    private String age;
    private String height;
    private String cityName;
    /**
     * Distance to the viewer in metres.
     */
    private double distance;
    /**
     * Verification deposit; 0 means not verified.
     */
    private int authMoney;
    private String content;
    /**
     * Comma-separated image addresses.
     */
    private String imageUrl;
    /**
     * Milliseconds since the epoch.
     */
    private long createDate;
    /**
     * 0 when the viewer does not follow the author.
     */
    private int isFollow;
    private int status;

    public String getId() {
      return id;
    }

    public String getMemberId() {
      return memberId;
    }

    public String getOnlyId() {
      return onlyId;
    }

    public String getNickName() {
      return nickName;
    }

    public String getHeadImgUrlPath() {
      return headImgUrlPath;
    }

    public String getPeerageName() {
      return peerageName;
    }

    public String getAge() {
      return age;
    }

    public String getHeight() {
      return height;
    }

    public String getCityName() {
      return cityName;
    }

    public double getDistance() {
      return distance;
    }

    public int getAuthMoney() {
      return authMoney;
    }

    public String getContent() {
      return content;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public long getCreateDate() {
      return createDate;
    }

    public int getIsFollow() {
      return isFollow;
    }

    public void setIsFollow(int isFollow) {
      this.isFollow = isFollow;
    }

    public int getStatus() {
      return status;
    }
  }
}
