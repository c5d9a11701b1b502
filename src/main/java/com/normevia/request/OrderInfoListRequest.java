/*
 * Bundles two member id filters, a status string and page/pageSize paging values for an order list
 * query. Each field is exposed through an accessor pair that stores values unchecked.
 */
package com.normevia.request;

//订单列表请求实体类
public class OrderInfoListRequest {
    private String memberId;//用户ID （接单人）
    private String relationIdMemberId ;//（下单人）
    private String allStatus;//订单状态
    /**
     * page and pageSize default to 0 if never set, and negative values are stored as given.
     */
    private int page;
    private int pageSize;

    public String getRelationIdMemberId() {
        return relationIdMemberId;
    }

    public void setRelationIdMemberId(String relationIdMemberId) {
        this.relationIdMemberId = relationIdMemberId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAllStatus() {
        return allStatus;
    }

    public void setAllStatus(String allStatus) {
        this.allStatus = allStatus;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
