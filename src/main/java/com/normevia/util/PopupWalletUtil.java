/*
 * Shows a drop-down popup with lock and delete entries below a view, dimming the activity window
 * to half opacity until the popup is dismissed. A single shared instance keeps the last opened
 * window so dismiss can close it later.
 */
package com.normevia.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.normevia.R;

public class PopupWalletUtil {
    private PopupWindow popWnd;

    public void show(Activity context, View showView, View.OnClickListener onClickListener) {
        View popupLayout = LayoutInflater.from(context).inflate(R.layout.view_popuplayout_wallet, null);

        popupLayout.findViewById(R.id.pop_lock).setOnClickListener(onClickListener);
        popupLayout.findViewById(R.id.pop_delete).setOnClickListener(onClickListener);

        // Each call replaces the stored window, so dismiss reaches only the most recent popup.
        popWnd = new PopupWindow(context);
        popWnd.setContentView(popupLayout);
        popWnd.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.setBackgroundDrawable(null);
        popWnd.setOutsideTouchable(true);
        // Unlike the detail popup, the reference is kept after dismissal, so dismiss() depends on
        // the isShowing check to avoid closing the window twice.
        popWnd.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = 1f;
            context.getWindow().setAttributes(lp);
        });
        popWnd.showAsDropDown(showView);
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.5f;
        context.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        if (popWnd != null && popWnd.isShowing()) {
            popWnd.dismiss();
        }
    }

    private PopupWalletUtil() {

    }

    private static volatile PopupWalletUtil instance;

    public static PopupWalletUtil getInstance() {
        if (instance == null) {
            synchronized (PopupWalletUtil.class) {
                if (instance == null) {
                    instance = new PopupWalletUtil();
                }
            }
        }
        return instance;
    }
}
