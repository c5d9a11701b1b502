package com.normevia.request;

/**
 * Request of rest/member/account/trade/sumAmountIn.do and rest/member/subuserDailyCount.do: the
 * income or registrations of invitationId on createDate.
 */
public class TodayIncomeRequest {
    private String createDate;
    private String invitationId;

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }
}
