package com.normevia.util;

import java.util.UUID;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * A random unique name of 32 hex characters, used as the object key of an uploaded file.
     */
    public static String createRandom() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
