/*
 * Holds the account, the page and pageSize paging values and a time range for one page of
 * cashback, each stored by a plain setter with no checks.
 */
package com.normevia.request;

/**
 * Request of rest/member/account/cashback/list.do: one page of accountId's cashback between
 * beginAt and endAt.
 */
public class IncomeDetailRequest {
    private String accountId;
    private int page;
    private int pageSize;
    /**
     * Both bounds are plain strings whose format is whatever the caller passes; an unset bound
     * stays null.
     */
    private String beginAt;
    private String endAt;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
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
