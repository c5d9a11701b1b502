/*
 * Holds the sign-up fields as write-only values. The strings stay null until set.
 */
package com.normevia.request;

/**
 * Request of rest/member/register.do: mobile number, sms code, password and sex.
 */
public class RegisterRequest {
    private String mobile;
    private String validCode;
    private String userPwd;
    /**
     * An int, so an unset sex reads as 0.
     */
    private int sex;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
