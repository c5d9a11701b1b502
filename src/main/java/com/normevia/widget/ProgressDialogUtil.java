package com.normevia.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared, non-cancelable progress dialog for requests and uploads.
 */
public class ProgressDialogUtil {

    private static final ProgressDialogUtil INSTANCE = new ProgressDialogUtil();

    private ProgressDialog dialog;
    private Context owner;

    private ProgressDialogUtil() {
    }

    public static ProgressDialogUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the message; a dialog still open on another screen is closed first, one open on the
     * same screen only gets the new message.
     */
    public void show(Context context, String message) {
        if (dialog != null && owner != context) {
            dismiss();
            dialog = null;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
            owner = context;
        }
        dialog.setMessage(message);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
