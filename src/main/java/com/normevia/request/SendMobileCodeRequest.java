package com.normevia.request;

/**
 * Request of rest/sms/code/sendMobileCode.do: sends a code to the new mobile of member id.
 */
public class SendMobileCodeRequest {
    private String id;
    private String mobile;

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
