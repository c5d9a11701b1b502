package com.normevia.request;

/**
 * Request of rest/release/image/delete.do (album image id and owner), also used for
 * rest/report/info/readReport.do with the report id only.
 */
public class DeleteImgRequest {
    private String id;
    private String memberId;

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
