package com.normevia.pay;

/**
 * HTTP helper types of the pay package: only the key/value pair used to sign payments.
 */
public class OkHttpUtils {

    /**
     * One key/value parameter.
     */
    public static class Param {
        final String key;
        final String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
