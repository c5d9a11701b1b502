package com.normevia.request;

/**
 * Request of rest/report/info/cancel.do: id of the report to withdraw.
 */
public class CancelReportRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
