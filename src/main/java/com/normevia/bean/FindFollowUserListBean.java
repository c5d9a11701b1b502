/*
 * Holds one page of a paged answer: total is a count reported alongside it, while rows lists, for
 * each followed member, the ids, nickname and head-image path, all read through getters only.
 */
package com.normevia.bean;

import java.util.List;

/**
 * Data of rest/member/follow/findFollowUserList.do: one page of the members the user follows.
 */
public class FindFollowUserListBean {

  private int total;
  /**
   * Stays null unless filled from outside, so check it before iterating.
   */
  private List<RowsBean> rows;

  public int getTotal() {
    return total;
  }

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One followed member.
   */
  public static class RowsBean {

    private String memberId;
    private String onlyId;
    private String nickName;
    private String headImgUrlPath;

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
  }
}
