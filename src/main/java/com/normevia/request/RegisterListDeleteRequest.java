package com.normevia.request;

/**
 * Request of rest/member/unbind.do: the ids of the registered members to unbind, joined by commas.
 */
public class RegisterListDeleteRequest {
    private String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }
}
