package com.normevia.bean;

import java.util.List;

/**
 * Data of rest/release/info/findFriendsList.do and rest/member/follow/findFollowFriendsList.do: one
 * page of friend-making posts.
 */
public class FindFriendsListBean {

  private int total;
  private List<RowsBean> rows;

  public int getTotal() {
    return total;
  }

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One friend-making post.
   */
  public static class RowsBean {

    private String id;
    private String title;
    private String headUrl;
    private String peerageName;
    private String cityName;
    /**
     * Distance to the viewer in metres.
     */
    private double distance;
    /**
     * Deposit; 0 means none.
     */
    private double authMoney;
    /**
     * "1" when sharing the post earns a reward.
     */
    private String isShareReward;
    private String rewardFlower;

    public String getId() {
      return id;
    }

    public String getTitle() {
      return title;
    }

    public String getHeadUrl() {
      return headUrl;
    }

    public String getPeerageName() {
      return peerageName;
    }

    public String getCityName() {
      return cityName;
    }

    public double getDistance() {
      return distance;
    }

    public double getAuthMoney() {
      return authMoney;
    }

    public String getIsShareReward() {
      return isShareReward;
    }

    public String getRewardFlower() {
      return rewardFlower;
    }
  }
}
