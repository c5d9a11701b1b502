/*
 * Shows a drop-down popup menu with share, report and black entries below a given view, and dims
 * the activity window to half opacity while the popup is open. A single shared instance remembers
 * the popup it last opened, so dismiss can close it from elsewhere. When the popup closes, its
 * dismiss listener restores full opacity and clears that reference, but only if no newer popup has
 * replaced it.
 */
package com.normevia.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.normevia.R;

public class PopupDetailUtil {
    /**
     * Holds the most recently shown popup, or null once that popup has been dismissed.
     */
    private PopupWindow popWnd;

    public void show(Activity context, View showView, View.OnClickListener onClickListener) {
        // A new layout and window are built on every call, and the menu rows share one listener,
        // which must tell them apart by the clicked view's id.
        View popupLayout = LayoutInflater.from(context).inflate(R.layout.view_popuplayout, null);

        popupLayout.findViewById(R.id.pop_share).setOnClickListener(onClickListener);
        popupLayout.findViewById(R.id.pop_report).setOnClickListener(onClickListener);
        popupLayout.findViewById(R.id.pop_black).setOnClickListener(onClickListener);
        // wnd keeps this call's window so that its dismiss listener does not clear a newer popup
        // opened by a later call.
        PopupWindow wnd = popWnd = new PopupWindow(context);
        popWnd.setContentView(popupLayout);
        popWnd.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.setBackgroundDrawable(null);
        // With no background, outside touches can still dismiss the window, which then runs the
        // listener that restores opacity.
        popWnd.setOutsideTouchable(true);
        popWnd.setOnDismissListener(() -> {
            if (popWnd == wnd) popWnd = null;
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = 1f;
            context.getWindow().setAttributes(lp);
        });
        popWnd.showAsDropDown(showView);
        // The dimming follows showAsDropDown, so a failed show leaves the window brightness
        // unchanged.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.5f;
        context.getWindow().setAttributes(lp);
    }

    public void showDy(Activity context, View showView, View.OnClickListener onClickListener) {
        View popupLayout = LayoutInflater.from(context).inflate(R.layout.view_popuplayout, null);

        popupLayout.findViewById(R.id.pop_share).setOnClickListener(onClickListener);
        // Same menu as show, but with the share row hidden; its listener is attached but cannot be
        // clicked.
        popupLayout.findViewById(R.id.pop_share).setVisibility(View.GONE);
        popupLayout.findViewById(R.id.pop_report).setOnClickListener(onClickListener);
        popupLayout.findViewById(R.id.pop_black).setOnClickListener(onClickListener);
        PopupWindow wnd = popWnd = new PopupWindow(context);
        popWnd.setContentView(popupLayout);
        popWnd.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.setBackgroundDrawable(null);
        popWnd.setOutsideTouchable(true);
        popWnd.setOnDismissListener(() -> {
            if (popWnd == wnd) popWnd = null;
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = 1f;
            context.getWindow().setAttributes(lp);
        });
        popWnd.showAsDropDown(showView);
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.5f;
        context.getWindow().setAttributes(lp);
    }

    /**
     * Does nothing if no popup has been opened or the last one is already closed.
     */
    public void dismiss() {
        if (popWnd != null && popWnd.isShowing()) {
            popWnd.dismiss();
        }
    }

    private PopupDetailUtil() {

    }

    private static volatile PopupDetailUtil instance;

    /**
     * Double-checked lazy singleton; the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static PopupDetailUtil getInstance() {
        if (instance == null) {
            synchronized (PopupDetailUtil.class) {
                if (instance == null) {
                    instance = new PopupDetailUtil();
                }
            }
        }
        return instance;
    }
}
