package com.normevia.request;

/**
 * Request of rest/member/account/trade/deleteAccount.do: clears the trade records of accountId.
 */
public class DeleteWalletRequest {
    private String accountId;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
