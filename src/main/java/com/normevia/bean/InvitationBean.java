package com.normevia.bean;

/**
 * Data of the invitation look-up on rest/member/findMember.do: who invited the member.
 */
public class InvitationBean {

  private String invitationId;

  public String getInvitationId() {
    return invitationId;
  }
}
