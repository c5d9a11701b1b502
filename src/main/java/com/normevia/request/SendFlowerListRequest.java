package com.normevia.request;

/**
 * Request of rest/member/sendflower/list.do: one page of memberId's flower records.
 */
public class SendFlowerListRequest {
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
