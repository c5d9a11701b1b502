/*
 * Gathers a report or appeal as mostly write-only fields. The image list is the one field with a
 * getter, so code outside can read and replace it before the request is sent. The imageUrl string
 * is set separately from the list. Unset ints stay 0 and strings null.
 */
package com.normevia.request;

import java.util.List;

/**
 * Request of rest/report/info/add.do: a report (type 1) or an appeal (type 2). imageList holds the
 * local images until ReportPresenter uploads them and sets imageUrl.
 */
public class ReportInfoAddRequest {
    private String memberId;
    private String content;
    /**
     * An int flag kept apart from orderId; nothing here requires orderId when isOrder is set.
     */
    private int isOrder;
    private String orderId;
    private int type;
    private String reportOnlyId;
    private String reportTypeId;
    private String reportId;
    /**
     * Kept as a String; any text is stored without parsing it as an amount.
     */
    private String money;
    /**
     * Stays null until setImageList is called, so callers reading getImageList must handle null.
     */
    private List<String> imageList;
    private int category;
    private String relationId;
    /**
     * Independent of imageList; setting one does not update the other.
     */
    private String imageUrl;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsOrder(int isOrder) {
        this.isOrder = isOrder;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setReportOnlyId(String reportOnlyId) {
        this.reportOnlyId = reportOnlyId;
    }

    public void setReportTypeId(String reportTypeId) {
        this.reportTypeId = reportTypeId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it change this request.
     */
    public List<String> getImageList() {
        return imageList;
    }

    /**
     * Stores the caller's list reference; later changes the caller makes to that list show up
     * here.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
