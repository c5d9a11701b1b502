package com.normevia.request;

/**
 * Request of rest/release/info/findMyReleaseList.do: the releases of memberId, pageSize rows.
 */
public class FindMyReleaseListRequest {
    private String memberId;
    private int pageSize;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
