package com.normevia.bean;

import java.util.List;

/**
 * Data of the marriage, auth and distribution post lists (rest/release/info/findMarriageList.do,
 * findAuthList.do, findDistributeList.do and their rest/member/follow/ variants): one page of
 * posts.
 */
public class FindMarriageListBean {

  private int total;
  private List<RowsBean> rows;

  public int getTotal() {
    return total;
  }

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One post with its author's profile summary.
   */
  public static class RowsBean {

    private String id;
    private String title;
    private String content;
    private String headUrl;
    /**
     * Comma-separated image addresses.
     */
    private String imageUrl;
    private String nickName;
    private String peerageName;
    private String age;
    private String cityName;
    private String educationName;
    /**
     * Distance to the viewer in metres.
     */
    private double distance;
    /**
     * Deposit; 0 means none.
     */
    private int authMoney;
    private String maxQuota;
    private String lookCount;
    /**
     * 1 when sharing the post earns a reward.
     */
    private int isShareReward;
    private String rewardFlower;
    private String project;

    public String getId() {
      return id;
    }

    public String getTitle() {
      return title;
    }

    public String getContent() {
      return content;
    }

    public String getHeadUrl() {
      return headUrl;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public String getNickName() {
      return nickName;
    }

    public String getPeerageName() {
      return peerageName;
    }

    public String getAge() {
      return age;
    }

    public String getCityName() {
      return cityName;
    }

    public String getEducationName() {
      return educationName;
    }

    public double getDistance() {
      return distance;
    }

    public int getAuthMoney() {
      return authMoney;
    }

    public String getMaxQuota() {
      return maxQuota;
    }

    public String getLookCount() {
      return lookCount;
    }

    public int getIsShareReward() {
      return isShareReward;
    }

    public String getRewardFlower() {
      return rewardFlower;
    }

    public String getProject() {
      return project;
    }
  }
}
