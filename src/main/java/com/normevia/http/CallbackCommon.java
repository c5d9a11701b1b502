/*
 * Wraps a Retrofit callback so that a request built with a message shows the shared progress
 * dialog, which is dismissed when the response or failure arrives. Parsed results are checked for
 * server result codes before they reach the listener given to setOnHttpResultListener. Codes -100
 * and -200 log the user out and open the login screen without notifying the listener. Code -231
 * only rewrites the message, and -2222 and -1111 offer a top-up dialog but still deliver the
 * result. When the body is null, the error body is parsed as an HttpResult instead.
 */
package com.normevia.http;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevia.base.App;
import com.normevia.ui.account.login.LoginActivity;
import com.normevia.ui.me.change.add.AddActivity;
import com.normevia.util.DialogUtil;
import com.normevia.util.Toast;
import com.normevia.widget.ProgressDialogUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义 callback，添加等待框等相关操作
 */
public class CallbackCommon<T extends HttpResult> implements Callback<T> {
    public static final String TAG = "CallbackCommon";

    private Context context;
    /**
     * True only through the message constructor; onResponse dismisses the dialog only when it is
     * set, while onFailure dismisses regardless.
     */
    private boolean isShowDialog;
    /**
     * While null, onResponse does nothing beyond dismissing the dialog, so the listener must be
     * set before the response arrives.
     */
    private OnHttpResultListener<T> onHttpResultListener = null;

    /**
     * Leaves context null and isShowDialog false, so no dialog is shown.
     */
    CallbackCommon(){
    }

    /**
     * The dialog appears as soon as the callback is constructed, not when the response starts
     * coming in.
     */
    CallbackCommon(Context context, String message) {
        this.context = context;
        this.isShowDialog = true;
        showProgressDialog(message);
    }

    private void showProgressDialog(String message) {
        ProgressDialogUtil.getInstance().show(this.context, message);
    }

    private void dismissProgressDialog() {
        ProgressDialogUtil.getInstance().dismiss();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (isShowDialog) {
            dismissProgressDialog();
        }
        if (onHttpResultListener != null) {
            // Retrofit leaves the body null for unsuccessful HTTP statuses, which sends control to
            // the error-body branch below.
            T t = response.body();
            if (t != null) {
                // 账号在其他设备登录，退出并重新登录
                if (t.getResult() == -100 || t.getResult() == -200) {
                    JPushInterface.deleteAlias(App.app, 0);
                    Toast.show("账号已在其他设备登录，请重新登录");
                    UserModel.unLogin();
                    App.finishAll();
                    LoginActivity.start();
                    // Returning here means the listener never hears about these two codes.
                    return;
                }
                if (t.getResult() == -231) {
                    t.setMsg("您还未登录");
                }
                if (t.getResult() == -2222) {
                    // The listener is called right after the dialog is shown, without waiting for
                    // a choice; only the positive button opens AddActivity, with 2 here and 1 in
                    // the -1111 case.
                    DialogUtil.showDialog(App.getLastActivity(), "零钱不足，是否前去充值零钱？", (dialog, which) -> {
                        dialog.dismiss();
                        AddActivity.start(App.getLastActivity(), 2);
                    }, (dialog, which) -> {
                        dialog.dismiss();
                    });
                    onHttpResultListener.onResponse(call, t);
                    return;
                }
                if (t.getResult() == -1111) {
                    DialogUtil.showDialog(App.getLastActivity(), "余额不足，是否前去充值余额？", (dialog, which) -> {
                        dialog.dismiss();
                        AddActivity.start(App.getLastActivity(), 1);
                    }, (dialog, which) -> {
                        dialog.dismiss();
                    });
                    onHttpResultListener.onResponse(call, t);
                    return;
                }
                onHttpResultListener.onResponse(call, t);
                return;
            }
            // A null body falls back to parsing errorBody as an HttpResult, which reaches the
            // listener through a raw cast.
            try {
                String body = null;
                ResponseBody responseBody = response.errorBody();
                if (responseBody != null) {
                    body = new String(responseBody.bytes());
                }
                Log.e("body", body);
                HttpResult<?> result = new Gson().fromJson(
                        body, new TypeToken<HttpResult<?>>() {
                        }.getType());
                if (result != null) {
                    // Exceptions thrown by the listener are caught here, so they do not reach the
                    // outer catch and do not trigger onFailure.
                    try {
                        ((OnHttpResultListener) onHttpResultListener).onResponse(call, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        toastError();
                    }
                } else {
                    toastError();
                }
            } catch (Exception e1) {
                // Reading or parsing failures, such as an error body that is not JSON, are
                // reported through onFailure instead.
                e1.printStackTrace();
                onHttpResultListener.onFailure(call, e1);
                toastError();
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        dismissProgressDialog();
        if (onHttpResultListener != null) {
            t.printStackTrace();
            onHttpResultListener.onFailure(call, t);
        }
        toastError();
    }

    public void setOnHttpResultListener(OnHttpResultListener<T> onHttpResultListener) {
        this.onHttpResultListener = onHttpResultListener;
    }

    private void toastError() {
    }
}
