/*
 * Describes one page of matchmaking records with five write-only fields. The page and pageSize
 * ints stay 0 when unset, and the id strings stay null.
 */
package com.normevia.request;

/**
 * Request of rest/order/matchmaking/record/list.do: one page of the matchmaking records of an
 * order.
 */
public class MatchmakingRecordListRequest {
    private String memberId;
    /**
     * No range is enforced; negative or zero values are stored as given.
     */
    private int page;
    private int pageSize;
    private String matchmakerId;
    private String orderId;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setMatchmakerId(String matchmakerId) {
        this.matchmakerId = matchmakerId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
