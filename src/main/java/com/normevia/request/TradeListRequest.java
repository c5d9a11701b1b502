package com.normevia.request;

/**
 * Request of rest/member/account/trade/list.do: one page of accountId's trades of the types in
 * tradeTypeAll; type 0 money, 1 flowers.
 */
public class TradeListRequest {
    private String accountId;
    private int page;
    private int pageSize;
    private String tradeTypeAll;
    private int type;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTradeTypeAll(String tradeTypeAll) {
        this.tradeTypeAll = tradeTypeAll;
    }

    public void setType(int type) {
        this.type = type;
    }
}
