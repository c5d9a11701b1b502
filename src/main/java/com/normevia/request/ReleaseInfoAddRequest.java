/*
 * Gathers a release, with its contact options and nested details, into one object; the nested
 * details are set as ready-made JSON strings, not as objects. The three static nested types model
 * those details. MatchmakingBean and RequirementBean implement Serializable, so they can pass
 * through Java serialization. ProjectList does not. Outer fields are write-only apart from
 * isRecommend, and unset numeric fields stay 0.
 */
package com.normevia.request;

import java.io.Serializable;

/**
 * Request of rest/release/info/add.do: a new release. projectList, matchmakingBean and
 * requirementBean are the JSON text of the nested types below.
 */
public class ReleaseInfoAddRequest {
    private String memberId;
    /**
     * Stays 0 until setType is called, and status likewise; no values are checked here.
     */
    private int type;
    private int status;
    private String title;
    private String content;
    private int isShareReward;
    /**
     * A long, unlike the int counts below; it stays 0 unless the share reward is set.
     */
    private long rewardFlower;
    private int intervalDate;
    private int upperLimit;
    private int isRecommend;
    /**
     * The one double in the outer class; it is stored as given, with no rounding.
     */
    private double recommendPrice;
    private String qq;
    private String weChat;
    private String telephone;
    /**
     * The isQq, isWeChat and isTelephone flags are separate ints from the qq, weChat and telephone
     * strings, so a flag and its contact string are set independently and nothing ties one to the
     * other.
     */
    private int isQq;
    private int isWeChat;
    private int isTelephone;
    /**
     * Each of the three flower ints stays 0 unless its own setter is called; none of them is
     * derived from the matching flag.
     */
    private int qqFlower;
    private int weChatFlower;
    private int telephoneFlower;
    /**
     * Set with a prebuilt String; the class itself never converts ProjectList objects to text.
     */
    private String projectList;
    /**
     * Like projectList, a String, so the MatchmakingBean must be turned into text before
     * setMatchmakingBean.
     */
    private String matchmakingBean;
    /**
     * Also a String; the RequirementBean is stored only as the text the caller passes.
     */
    private String requirementBean;
    private String headUrl;
    private String imageUrl;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsShareReward(int isShareReward) {
        this.isShareReward = isShareReward;
    }

    public void setRewardFlower(long rewardFlower) {
        this.rewardFlower = rewardFlower;
    }

    public void setIntervalDate(int intervalDate) {
        this.intervalDate = intervalDate;
    }

    public void setUpperLimit(int upperLimit) {
        this.upperLimit = upperLimit;
    }

    /**
     * The only getter of the outer class; it returns the last value given to setIsRecommend, or 0.
     */
    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setRecommendPrice(double recommendPrice) {
        this.recommendPrice = recommendPrice;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setIsQq(int isQq) {
        this.isQq = isQq;
    }

    public void setIsWeChat(int isWeChat) {
        this.isWeChat = isWeChat;
    }

    public void setIsTelephone(int isTelephone) {
        this.isTelephone = isTelephone;
    }

    public void setQqFlower(int qqFlower) {
        this.qqFlower = qqFlower;
    }

    public void setWeChatFlower(int weChatFlower) {
        this.weChatFlower = weChatFlower;
    }

    public void setTelephoneFlower(int telephoneFlower) {
        this.telephoneFlower = telephoneFlower;
    }

    public void setProjectList(String projectList) {
        this.projectList = projectList;
    }

    public void setMatchmakingBean(String matchmakingBean) {
        this.matchmakingBean = matchmakingBean;
    }

    public void setRequirementBean(String requirementBean) {
        this.requirementBean = requirementBean;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The matchmaking part of a release, sent as JSON in matchmakingBean; also passed to and from
     * ChooseActivity.
     */
    public static class MatchmakingBean implements Serializable {
        /**
         * Age, height and income are kept as Strings, so they can hold any text, such as a range;
         * the class does not parse them.
         */
        private String age;
        private String height;
        private String income;
        /**
         * The marriage, children, smoking and drinking answers are plain ints with a default of 0.
         */
        private int marriage;
        private int isChildren;
        private int isWantChildren;
        private int isSmoke;
        private int isDrink;
        private String educationId;
        /**
         * The ids provinceId and cityId have setters but no getters, while their names can be read
         * back through getProvinceName and getCityName.
         */
        private String provinceId;
        private String provinceName;
        private String cityId;
        private String cityName;
        /**
         * Area has both a getter and a setter, but areaName only a setter, so after a round trip
         * through this class only area can be read back.
         */
        private String area;
        private String areaName;
        /**
         * The free-text part of the matchmaking details; null until setContent is called.
         */
        private String content;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public int getMarriage() {
            return marriage;
        }

        public void setMarriage(int marriage) {
            this.marriage = marriage;
        }

        public int getIsChildren() {
            return isChildren;
        }

        public void setIsChildren(int isChildren) {
            this.isChildren = isChildren;
        }

        public int getIsWantChildren() {
            return isWantChildren;
        }

        public void setIsWantChildren(int isWantChildren) {
            this.isWantChildren = isWantChildren;
        }

        public int getIsSmoke() {
            return isSmoke;
        }

        public void setIsSmoke(int isSmoke) {
            this.isSmoke = isSmoke;
        }

        public int getIsDrink() {
            return isDrink;
        }

        public void setIsDrink(int isDrink) {
            this.isDrink = isDrink;
        }

        public String getEducationId() {
            return educationId;
        }

        public void setEducationId(String educationId) {
            this.educationId = educationId;
        }

        /**
         * Write-only: nothing in this class returns provinceId.
         */
        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        /**
         * Write-only as well; a caller that needs the city reads cityName instead.
         */
        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        /**
         * Sets the one field of this bean that no getter returns.
         */
        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * One service project of a release, sent in the JSON list projectList.
     */
    public static class ProjectList {
        /**
         * Holds the project id and a short label as Strings, and its length, reward and quota as
         * ints that default to 0.
         */
        private String projectId;
        private String shortZh;
        private int lengthTime;
        private int reward;
        /**
         * The class keeps no order between quotaStart and quotaEnd; any pair of ints, such as 10
         * and 5, is stored as given.
         */
        private int quotaStart;
        private int quotaEnd;

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getShortZh() {
            return shortZh;
        }

        public void setShortZh(String shortZh) {
            this.shortZh = shortZh;
        }

        public int getLengthTime() {
            return lengthTime;
        }

        public void setLengthTime(int lengthTime) {
            this.lengthTime = lengthTime;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public int getQuotaStart() {
            return quotaStart;
        }

        public void setQuotaStart(int quotaStart) {
            this.quotaStart = quotaStart;
        }

        public int getQuotaEnd() {
            return quotaEnd;
        }

        public void setQuotaEnd(int quotaEnd) {
            this.quotaEnd = quotaEnd;
        }
    }

    /**
     * The order requirements of a release, sent as JSON in requirementBean; also passed to and
     * from OrderActivity.
     */
    public static class RequirementBean implements Serializable {
        /**
         * Sex is an int, while isAuth is a String, so its value is kept as text and not checked.
         */
        private int sex;
        private String age;
        private String isAuth;
        /**
         * The peerage and education fields each come as an id with a matching display string; both
         * are set separately and nothing keeps them in step.
         */
        private String peerageId;
        private String peerage;
        private String educationId;
        private String education;
        private String occupation;
        /**
         * Like in MatchmakingBean, provinceId and cityId are write-only, while their names have
         * getters.
         */
        private String provinceId;
        private String provinceName;
        private String cityId;
        private String cityName;
        /**
         * Area has only a setter here, unlike in MatchmakingBean, so it cannot be read back from
         * this class.
         */
        private String area;

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(String isAuth) {
            this.isAuth = isAuth;
        }

        public String getPeerageId() {
            return peerageId;
        }

        public void setPeerageId(String peerageId) {
            this.peerageId = peerageId;
        }

        public String getPeerage() {
            return peerage;
        }

        public void setPeerage(String peerage) {
            this.peerage = peerage;
        }

        public String getEducationId() {
            return educationId;
        }

        public void setEducationId(String educationId) {
            this.educationId = educationId;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
