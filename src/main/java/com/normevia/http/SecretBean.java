package com.normevia.http;

/**
 * The envelope of every response: its data is the encrypted HttpResult JSON.
 */
public class SecretBean {

    private String data;

    public String getData() {
        return data;
    }
}
