/*
 * Builds and shows AlertDialogs from a context: a message with OK, or with OK and cancel plus an
 * optional title, and two input dialogs that inflate a layout with text fields and hand the
 * entered text to a listener. All are non-cancelable, so only their buttons close them.
 */
package com.normevia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.normevia.R;

public class DialogUtil {

    /**
     * Single-button notice; onClickListener runs when OK is tapped.
     */
    public static void showDialog(Context context, String msg, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", onClickListener);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Receives the two amounts parsed as ints from the income dialog's start and end fields.
     */
    public interface IncomeDialogListener {
        void onSure(int start,int end);
    }

    /**
     * 输入报酬对话框
     */
    @SuppressLint("RestrictedApi")
    public static void showDialogIncome(Context context, IncomeDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_income, null, false);

        EditText view_income_start = linearLayout.findViewById(R.id.view_income_start);
        EditText view_income_end = linearLayout.findViewById(R.id.view_income_end);

        int padding = UiUtils.dipToPx(context, 20);
        // This padded setView overload is restricted API in the support library, which is why the
        // method suppresses the RestrictedApi lint; the padding is 20 dp converted to pixels on
        // every side.
        builder.setView(linearLayout, padding, padding, padding, padding);
        builder.setNegativeButton("取消", null);
        // AlertDialog closes on any button tap, so an empty field shows the message and the dialog
        // still closes without calling the listener.
        builder.setPositiveButton("确定", ((dialog, which) -> {
            String start = view_income_start.getText().toString();
            if (start.isEmpty()) {
                Toast.show("请输入完整信息");
                return;
            }
            String end = view_income_end.getText().toString();
            if (end.isEmpty()) {
                Toast.show("请输入完整信息");
                return;
            }
            if (listener != null) {
                // Both fields are read again and parsed as decimal ints, so 200 and 500 give
                // onSure(200, 500).
                listener.onSure(Integer.valueOf(view_income_start.getText().toString()),Integer.valueOf(view_income_end.getText().toString()));
            }
        }));
        builder.setCancelable(false);
        builder.show();
        // Called after show so the start field holds the cursor once the dialog is up.
        view_income_start.requestFocus();
    }

    public interface LetterDialogListener {
        void onSure(String content);
    }

    /**
     * 写信对话框
     */
    @SuppressLint("RestrictedApi")
    public static void showDialogLetter(Context context, LetterDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_letter, null, false);

        // The layout's view_content field holds the letter text that is passed to the listener.
        EditText view_letter = linearLayout.findViewById(R.id.view_content);

        int padding = UiUtils.dipToPx(context, 20);
        builder.setTitle("回复信件");
        builder.setView(linearLayout, padding, padding, padding, padding);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("发送", ((dialog, which) -> {
            String start = view_letter.getText().toString();
            // Only an empty string is rejected; text made only of whitespace is passed on.
            if (start.isEmpty()) {
                Toast.show("请输入完整信息");
                return;
            }
            if (listener != null) {
                listener.onSure(view_letter.getText().toString());
            }
        }));
        builder.setCancelable(false);
        builder.show();
        view_letter.requestFocus();
    }

    /**
     * onClickListener1 runs on OK and onClickListener2 on cancel, the reverse of the order in
     * which the buttons are set.
     */
    public static void showDialog(Context context, String msg, DialogInterface.OnClickListener onClickListener1, DialogInterface.OnClickListener onClickListener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setNegativeButton("取消", onClickListener2);
        builder.setPositiveButton("确定", onClickListener1);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Same as the previous overload, with a title above the message.
     */
    public static void showDialog(Context context, String msg, String title, DialogInterface.OnClickListener onClickListener1, DialogInterface.OnClickListener onClickListener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setNegativeButton("取消", onClickListener2);
        builder.setPositiveButton("确定", onClickListener1);
        builder.setCancelable(false);
        builder.show();
    }
}
