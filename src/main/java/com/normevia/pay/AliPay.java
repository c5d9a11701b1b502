/*
 * Starts an Alipay payment: doPay posts the order number and price through AliPayModel to fetch a
 * signed order string, and aliPay passes that string to the SDK's PayTask on a new thread. The
 * result map is logged as JSON and then handed to the listener on the UI thread, where the
 * progress dialog shown before the thread started is dismissed. A fetch error only shows a toast
 * and does not reach the listener.
 */
package com.normevia.pay;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.normevia.base.CallBack;
import com.normevia.bean.FindAlipayUrlBean;
import com.normevia.request.FindAlipayUrlRequest;
import com.normevia.util.Toast;
import com.normevia.widget.ProgressDialogUtil;

import java.util.Map;

public class AliPay {

    private static final String TAG = "ALIPAY";

    public void doPay(Activity activity, String orderSn, double price, AliPayListener listener) {
        FindAlipayUrlRequest request = new FindAlipayUrlRequest();
        request.setOrderSn(orderSn);
        request.setPrice(price);
        new AliPayModel(activity, request, new CallBack<FindAlipayUrlBean>() {
            @Override
            public void onSuccess(FindAlipayUrlBean findAlipayUrlBean) {
                aliPay(activity, findAlipayUrlBean.getSignResult(), listener);
            }

            @Override
            public void onError(String msg) {
                Toast.show(msg);
            }
        });

    }

    private void aliPay(Activity activity, String signResult, AliPayListener listener) {

        ProgressDialogUtil.getInstance().show(activity, "支付中...");

        Runnable payRunnable = () -> {

            PayTask payTask = new PayTask(activity);
            // payV2 blocks until the payment flow ends, which is why this runs on its own thread
            // rather than the UI thread.
            Map<String, String> result = payTask.payV2(signResult, true);
            Log.e(TAG, new Gson().toJson(result));

            if (listener != null) {
                activity.runOnUiThread(() -> {
                    ProgressDialogUtil.getInstance().dismiss();
                    listener.payResult(result);
                });
            }
        };

        new Thread(payRunnable).start();

    }

    public interface AliPayListener {
        void payResult(Map<String, String> result);
    }

    private AliPay() {

    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AliPay instance;

    public static AliPay getInstance() {
        if (instance == null) {
            synchronized (AliPay.class) {
                if (instance == null) {
                    instance = new AliPay();
                }
            }
        }
        return instance;
    }

}
