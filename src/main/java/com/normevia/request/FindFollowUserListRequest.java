package com.normevia.request;

/**
 * Request of rest/member/follow/findFollowUserList.do: one page of the members followId follows.
 */
public class FindFollowUserListRequest {
    private String followId;
    private int page;
    private int pageSize;

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
