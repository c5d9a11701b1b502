package com.normevia.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Countdown on the "get code" button after an SMS code has been asked for.
 */
public class CodeHelper {

    private static final long COUNT_DOWN_MS = 60 * 1000;

    /**
     * Disables the button and shows the seconds left for 60 s, then restores its text and
     * enables it again.
     */
    public static void getCodeCountDown(final Button button) {
        final CharSequence text = button.getText();
        button.setEnabled(false);
        new CountDownTimer(COUNT_DOWN_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }
}
