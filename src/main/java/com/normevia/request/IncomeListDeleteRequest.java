package com.normevia.request;

/**
 * Request of rest/member/account/cashback/delete.do: the cashback record ids, joined by commas.
 */
public class IncomeListDeleteRequest {
    private String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }
}
