package com.normevia.request;

/**
 * Request of rest/report/info/list.do: one page of reports made by memberId or against reportId.
 */
public class ReportInfoListRequest {
    private String memberId;
    private String reportId;
    private int type;
    private int page;
    private int pageSize;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
