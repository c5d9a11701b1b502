package com.normevia.request;

/**
 * Request of rest/member/updateMobile.do: moves member id to a new mobile, checked by code and
 * password.
 */
public class UpdateMobileRequest {
    private String id;
    private String mobile;
    private String code;
    private String userPwd;

    public void setId(String id) {
        this.id = id;
    }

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
