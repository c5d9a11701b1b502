/*
 * Formats a double with at most two fraction digits and no trailing zeros, so 3.456 gives 3.46 and
 * 2.0 gives 2.
 */
package com.normevia.util;

import java.text.DecimalFormat;

public class FM {

    /**
     * 格式化为最多两位小数的值
     */
    public static String fm(double value) {
        DecimalFormat df = new DecimalFormat("#.##");
        String p = df.format(value);
        return p;
    }
}
