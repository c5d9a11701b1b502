package com.normevia.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Two-colour text: the head in one colour and size, the tail in another.
 */
public class CJ {

    /**
     * Sets head + tail on the view, head with headSp / headColor and tail with tailSp / tailColor
     * (sizes in sp, colours as resource ids).
     */
    public static void cNoC(String head, String tail, int headSp, int tailSp, int headColor, int tailColor,
                            TextView view, Context context) {
        SpannableString text = new SpannableString(head + tail);
        int end = head.length();
        style(text, context, 0, end, headSp, headColor);
        style(text, context, end, text.length(), tailSp, tailColor);
        view.setText(text);
    }

    private static void style(SpannableString text, Context context, int start, int end, int sp, int color) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(px), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }
}
