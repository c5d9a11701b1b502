package com.normevia.request;

/**
 * Request of rest/report/info/findDetail.do: report id and the order it concerns.
 */
public class FindReportDetailRequest {
    private String id;
    private String orderId;

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
