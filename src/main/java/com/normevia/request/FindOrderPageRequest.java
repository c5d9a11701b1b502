/*
 * Holds the member and the page and pageSize paging values for one page of withdrawals, stored by
 * plain setters with no checks; unset, both numbers stay 0.
 */
package com.normevia.request;

/**
 * Request of rest/withdraw/order/findOrderPage.do: one page of memberId's withdrawals.
 */
public class FindOrderPageRequest {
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
