package com.normevia.request;

/**
 * Request of rest/member/account/trade/findMemberAccount.do: the account of member id.
 */
public class FindMemberAccountRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
