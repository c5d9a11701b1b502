/*
 * Converts dip to pixels and reads the screen width.
 */
package com.normevia.util;

import android.content.Context;

/**
 * Screen size and unit conversion.
 */
public class UiUtils {

    public static int dipToPx(Context context, int dip) {
        // Adding 0.5f rounds to nearest: 3 dip at density 1.5 gives 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
