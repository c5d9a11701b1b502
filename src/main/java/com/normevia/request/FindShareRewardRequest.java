package com.normevia.request;

/**
 * Request of rest/release/info/findShareReward.do: the share reward of release id.
 */
public class FindShareRewardRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
