package com.normevia.request;

/**
 * Request of rest/member/login.do: mobile number, password and device type.
 */
public class LoginRequest {
    private String mobile;
    private String userPwd;
    private String devType;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }
}
