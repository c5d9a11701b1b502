/*
 * Holds the full detail of one post: the post, its author, the match wishes, the taker
 * requirements, the offered projects, and album and dynamic images with their counts. Every nested
 * type implements Serializable, as the outer class does, and that is what lets the whole object be
 * written out at once. A field whose value is not serializable would make that write fail with
 * NotSerializableException. All fields have only getters, so the object does not change after
 * parsing.
 */
package com.normevia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of rest/release/info/detail.do: a post with its author, requirements, projects, album and
 * dynamics. Passed whole to the edit and appointment screens.
 */
public class ReleaseInfoDetailBean implements Serializable {

  /**
   * Stays null unless the parsed data sets it, as do the other object and list fields here, so
   * callers must check before reaching into nested fields.
   */
  private ReleaseBean release;
  private MemberBean member;
  private MatcheBean matche;
  private RequirementBean requirement;
  private List<ProjectListBean> projectList;
  /**
   * Sent as its own number beside albumUrl; nothing in this class keeps it equal to that list's
   * size.
   */
  private int albumCount;
  private List<AlbumUrlBean> albumUrl;
  /**
   * As with albumCount, nothing here keeps this equal to diList's size.
   */
  private int diCount;
  private List<DiListBean> diList;

  public ReleaseBean getRelease() {
    return release;
  }

  public MemberBean getMember() {
    return member;
  }

  public MatcheBean getMatche() {
    return matche;
  }

  public RequirementBean getRequirement() {
    return requirement;
  }

  public List<ProjectListBean> getProjectList() {
    return projectList;
  }

  public int getAlbumCount() {
    return albumCount;
  }

  public List<AlbumUrlBean> getAlbumUrl() {
    return albumUrl;
  }

  public int getDiCount() {
    return diCount;
  }

  public List<DiListBean> getDiList() {
    return diList;
  }

  /**
   * The post itself.
   */
  public static class ReleaseBean implements Serializable {

    private String id;
    private String memberId;
    private int type;
    private String title;
    private String content;
    private String headUrl;
    /**
     * Comma-separated image addresses.
     */
    private String imageUrl;
    private String peerageName;
    private String cityName;
    /**
     * Distance to the viewer in metres.
     */
    private double distance;
    /**
     * Kept as text rather than a number, so any arithmetic on it needs parsing first.
     */
    private String lookCount;
    /**
     * Deposit; 0 means none.
     */
    private double authMoney;
    /**
     * 0 when the viewer does not follow the author.
     */
    private int isFollow;
    private int isRecommend;
    private int isShareReward;
    private String rewardFlower;
    private String intervalDate;
    private String upperLimit;
    /**
     * The qq, weChat and telephone fields each come as the same triple: an int is-flag, the String
     * value and a String flower field. Keep the three triples in step when changing one.
     */
    private int isQq;
    private String qq;
    private String qqFlower;
    private int isWeChat;
    private String weChat;
    private String weChatFlower;
    private int isTelephone;
    private String telephone;
    private String telephoneFlower;

    public String getId() {
      return id;
    }

    public String getMemberId() {
      return memberId;
    }

    public int getType() {
      return type;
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

    public String getPeerageName() {
      return peerageName;
    }

    public String getCityName() {
      return cityName;
    }

    public double getDistance() {
      return distance;
    }

    public String getLookCount() {
      return lookCount;
    }

    public double getAuthMoney() {
      return authMoney;
    }

    public int getIsFollow() {
      return isFollow;
    }

    public int getIsRecommend() {
      return isRecommend;
    }

    public int getIsShareReward() {
      return isShareReward;
    }

    public String getRewardFlower() {
      return rewardFlower;
    }

    public String getIntervalDate() {
      return intervalDate;
    }

    public String getUpperLimit() {
      return upperLimit;
    }

    public int getIsQq() {
      return isQq;
    }

    public String getQq() {
      return qq;
    }

    public String getQqFlower() {
      return qqFlower;
    }

    public int getIsWeChat() {
      return isWeChat;
    }

    public String getWeChat() {
      return weChat;
    }

    public String getWeChatFlower() {
      return weChatFlower;
    }

    public int getIsTelephone() {
      return isTelephone;
    }

    public String getTelephone() {
      return telephone;
    }

    public String getTelephoneFlower() {
      return telephoneFlower;
    }
  }

  /**
   * The author of the post. Also passed alone to the profile screen.
   */
  public static class MemberBean implements Serializable {

    private String id;
    private String onlyId;
    private String nickName;
    /**
     * age, height and incomeEnd are text, so they are shown as sent and must be parsed before
     * comparing.
     */
    private String age;
    private String height;
    private String incomeEnd;
    private String educationId;
    /**
     * An int code, unlike educationId, which is kept as a String.
     */
    private int marriage;
    private String cityName;

    public String getId() {
      return id;
    }

    public String getOnlyId() {
      return onlyId;
    }

    public String getNickName() {
      return nickName;
    }

    public String getAge() {
      return age;
    }

    public String getHeight() {
      return height;
    }

    public String getIncomeEnd() {
      return incomeEnd;
    }

    public String getEducationId() {
      return educationId;
    }

    public int getMarriage() {
      return marriage;
    }

    public String getCityName() {
      return cityName;
    }
  }

  /**
   * What the author looks for in a match.
   */
  public static class MatcheBean implements Serializable {

    private String content;
    private String age;
    private String height;
    /**
     * Unlike MemberBean, which sends only incomeEnd, this sends income as one string.
     */
    private String income;
    private String educationId;
    private int marriage;
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * isChildren, isWantChildren, isSmoke and isDrink are ints, so a value missing from the data
     * reads as 0 and cannot be told apart from an explicit 0.
     */
    private int isChildren;
    private int isWantChildren;
    private int isSmoke;
    private int isDrink;

    public String getContent() {
      return content;
    }

    public String getAge() {
      return age;
    }

    public String getHeight() {
      return height;
    }

    public String getIncome() {
      return income;
    }

    public String getEducationId() {
      return educationId;
    }

    public int getMarriage() {
      return marriage;
    }

    public String getProvinceName() {
      return provinceName;
    }

    public String getCityName() {
      return cityName;
    }

    public String getAreaName() {
      return areaName;
    }

    public int getIsChildren() {
      return isChildren;
    }

    public int getIsWantChildren() {
      return isWantChildren;
    }

    public int getIsSmoke() {
      return isSmoke;
    }

    public int getIsDrink() {
      return isDrink;
    }
  }

  /**
   * The requirements an order taker must meet.
   */
  public static class RequirementBean implements Serializable {

    private String name;
    /**
     * A String here, though the other flags in this class are ints, so compare it as text.
     */
    private String isAuth;
    private String peerageId;
    /**
     * An int, so an absent value reads as 0.
     */
    private int sex;
    private String age;
    private String educationId;
    private String educationName;
    private String occupation;
    /**
     * The province and city each carry both an id and a name, whereas MatcheBean carries names
     * only.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;

    public String getName() {
      return name;
    }

    public String getIsAuth() {
      return isAuth;
    }

    public String getPeerageId() {
      return peerageId;
    }

    public int getSex() {
      return sex;
    }

    public String getAge() {
      return age;
    }

    public String getEducationId() {
      return educationId;
    }

    public String getEducationName() {
      return educationName;
    }

    public String getOccupation() {
      return occupation;
    }

    public String getProvinceId() {
      return provinceId;
    }

    public String getProvinceName() {
      return provinceName;
    }

    public String getCityId() {
      return cityId;
    }

    public String getCityName() {
      return cityName;
    }
  }

  /**
   * One project offered with the post.
   */
  public static class ProjectListBean implements Serializable {

    private String projectId;
    private String reward;
    private String lengthTime;
    /**
     * quotaStart and quotaEnd bound the quota as two text values; nothing here checks that the
     * start is not above the end.
     */
    private String quotaStart;
    private String quotaEnd;

    public String getProjectId() {
      return projectId;
    }

    public String getReward() {
      return reward;
    }

    public String getLengthTime() {
      return lengthTime;
    }

    public String getQuotaStart() {
      return quotaStart;
    }

    public String getQuotaEnd() {
      return quotaEnd;
    }
  }

  /**
   * Album images of the author.
   */
  public static class AlbumUrlBean implements Serializable {

    private String headUrl;
    private String imageUrl;

    public String getHeadUrl() {
      return headUrl;
    }

    public String getImageUrl() {
      return imageUrl;
    }
  }

  /**
   * Images of one of the author's dynamics.
   */
  public static class DiListBean implements Serializable {

    private String imageUrl;

    public String getImageUrl() {
      return imageUrl;
    }
  }
}
