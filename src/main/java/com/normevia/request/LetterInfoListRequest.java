/*
 * Carries page and pageSize for paging plus member, acceptor and status filters, with allStatus
 * kept as text rather than a number; every accessor stores or returns its field directly.
 */
package com.normevia.request;

public class LetterInfoListRequest  {
    private String memberId ;
    private String acceptId ;
    private String allStatus ;
    /**
     * page and pageSize start at 0 when never set, and this class supplies no default or lower
     * bound.
     */
    private int page ;
    private int pageSize ;

    public String getAllStatus() {
        return allStatus;
    }

    public void setAllStatus(String allStatus) {
        this.allStatus = allStatus;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }


    public String getAcceptId() {
        return acceptId;
    }

    public void setAcceptId(String acceptId) {
        this.acceptId = acceptId;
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
