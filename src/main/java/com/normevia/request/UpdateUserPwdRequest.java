package com.normevia.request;

/**
 * Request of rest/member/updateUserPwd.do: resets the password of mobile, checked by the sms code.
 */
public class UpdateUserPwdRequest {
    private String mobile;
    private String code;
    private String userPwd;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }
}
