/*
 * Shows short text messages through one reused system toast, cancelling it two seconds after the
 * most recent message.
 */
package com.normevia.util;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.normevia.base.App;

/**
 * Toast工具类，复用同一个Toast。
 */
public class Toast {

    private Toast() {
    }

    private static android.widget.Toast mToast;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that first loads
     * this class.
     */
    private static Handler mHandler = new Handler();
    private static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();
        }
    };

    @SuppressLint("ShowToast")
    private static void showToast(String text) {
        // Removing the pending hide first restarts the two-second timer for each new message.
        mHandler.removeCallbacks(hideRunnable);
        if (mToast != null) {
            // Reusing the toast replaces its text instead of queuing another toast behind it.
            mToast.setText(text);
        } else {
            mToast = android.widget.Toast.makeText(App.app, text, android.widget.Toast.LENGTH_SHORT);
        }
        mHandler.postDelayed(hideRunnable, 2000); // 延迟隐藏
        mToast.show();
    }

    public static void show(String text) {
        showToast(text);
    }
}
