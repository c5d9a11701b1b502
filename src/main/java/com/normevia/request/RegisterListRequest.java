package com.normevia.request;

/**
 * Request of rest/member/subuserList.do: one page of the members invitationId brought in between
 * beginAt and endAt.
 */
public class RegisterListRequest {
    private String invitationId;
    private int page;
    private int pageSize;
    private String beginAt;
    private String endAt;

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setBeginAt(String beginAt) {
        this.beginAt = beginAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }
}
