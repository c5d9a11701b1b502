/*
 * Holds the member and the page and pageSize paging values for one page of invitations, stored by
 * plain setters with no checks; unset, both numbers stay 0.
 */
package com.normevia.request;

/**
 * Request of rest/member/invitation/list.do: one page of memberId's invitations.
 */
public class InvitationListRequest {
    private String memberId;
    private int page;
    private int pageSize;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
