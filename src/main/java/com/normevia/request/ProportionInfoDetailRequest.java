package com.normevia.request;

/**
 * Request of rest/proportion/info/detail.do: the proportion setting of the type given to the
 * constructor (the answer carries the same type).
 */
public class ProportionInfoDetailRequest {
    private int type;

    public ProportionInfoDetailRequest(int type) {
        this.type = type;
    }
}
