package com.normevia.bean;

/**
 * Data of rest/member/appointment/detail.do: the contact number of a member for an appointment.
 */
public class AppointmentDetailBean {

  private String contactNumber;

  public String getContactNumber() {
    return contactNumber;
  }
}
