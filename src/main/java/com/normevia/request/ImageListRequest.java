/*
 * Holds the album owner and the page and pageSize paging values, stored by plain setters with no
 * checks; unset, both numbers stay 0.
 */
package com.normevia.request;

/**
 * Request of rest/release/image/list.do: one page of memberId's album.
 */
public class ImageListRequest {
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
