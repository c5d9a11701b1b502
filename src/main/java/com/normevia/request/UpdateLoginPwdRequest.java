package com.normevia.request;

/**
 * Request of rest/member/updateLoginPwd.do: changes member id's password from oldUserPwd to
 * userPwd.
 */
public class UpdateLoginPwdRequest {
    private String id;
    private String oldUserPwd;
    private String userPwd;

    public void setId(String id) {
        this.id = id;
    }

    public void setOldUserPwd(String oldUserPwd) {
        this.oldUserPwd = oldUserPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }
}
