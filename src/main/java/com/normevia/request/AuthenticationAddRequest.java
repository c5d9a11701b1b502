/*
 * Holds the inputs for adding an authentication record. These are a member id, integer codes for
 * bond, type and mode, a count, fixed speech content with its avatar id, and a guarantee id and
 * quota. Every int field starts at 0 when its setter is never called, and 0 is outside the 1/2
 * codes noted for type and typeMode. Setters store values exactly as given.
 */
package com.normevia.request;

public class AuthenticationAddRequest{
    private String memberId ;
    /**
     * Bond is an int, so fractional amounts cannot be held, and the setter accepts zero or
     * negative values.
     */
    private int bond ; //保证金
    private int type ; //1红娘 2媒人
    private int typeMode ;//1 老用户 2 非老用户
    private int authenticationDay ;//认证次数
    private String fixedContent ;//固定话术内容
    private String fixedId ;//固定话术头像id
    private String guaranteeOnlyId ;//普通注册红娘或媒人才有
    /**
     * Quota has no lower or upper bound enforced, so a value such as -3 is stored as given.
     */
    private int quota ;//普通注册被指定媒人会员数

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getBond() {
        return bond;
    }

    public void setBond(int bond) {
        this.bond = bond;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeMode() {
        return typeMode;
    }

    public void setTypeMode(int typeMode) {
        this.typeMode = typeMode;
    }

    public int getAuthenticationDay() {
        return authenticationDay;
    }

    public void setAuthenticationDay(int authenticationDay) {
        this.authenticationDay = authenticationDay;
    }

    public String getFixedContent() {
        return fixedContent;
    }

    public void setFixedContent(String fixedContent) {
        this.fixedContent = fixedContent;
    }

    public String getFixedId() {
        return fixedId;
    }

    public void setFixedId(String fixedId) {
        this.fixedId = fixedId;
    }

    public String getGuaranteeOnlyId() {
        return guaranteeOnlyId;
    }

    public void setGuaranteeOnlyId(String guaranteeOnlyId) {
        this.guaranteeOnlyId = guaranteeOnlyId;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }
}
