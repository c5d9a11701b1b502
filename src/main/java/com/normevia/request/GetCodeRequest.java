package com.normevia.request;

/**
 * Request of rest/sms/code/sendCode.do and rest/sms/code/sendLoginCode.do: the mobile number to
 * send a code to.
 */
public class GetCodeRequest {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
