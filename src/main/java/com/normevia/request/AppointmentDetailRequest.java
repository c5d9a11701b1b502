package com.normevia.request;

/**
 * Request of rest/member/appointment/detail.do: the contact of the given type (appointType 1 QQ, 2
 * WeChat, 3 phone) for an appointment type.
 */
public class AppointmentDetailRequest {
    private String memberId;
    private int type;
    private int appointType;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAppointType(int appointType) {
        this.appointType = appointType;
    }
}
