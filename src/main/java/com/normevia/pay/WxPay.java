/*
 * Runs a WeChat Pay payment: doPay stores the listener and posts the order number and price
 * through WxPayModel, and on success wxPay fills a PayReq from the returned appid, merchant id and
 * prepay id, signs it locally and sends it through the app's WeChat API object. The outcome
 * arrives later as a WxPayCallBack event on EventBus, which the singleton registered for in its
 * constructor, and is passed to the stored listener on the main thread. Because the listener field
 * is shared, a second doPay replaces the listener of any payment still waiting for its event.
 */
package com.normevia.pay;

import android.app.Activity;

import com.normevia.base.App;
import com.normevia.base.CallBack;
import com.normevia.bean.WeChatMonitoringPayBean;
import com.normevia.request.WeChatMonitoringPayRequest;
import com.normevia.util.MD5;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WxPay {

    private WxPayListener listener;

    public void doPay(Activity activity, String orderSn, double price, WxPayListener listener) {
        this.listener = listener;
        WeChatMonitoringPayRequest request = new WeChatMonitoringPayRequest();
        request.setOrderSn(orderSn);
        request.setPrice(price);
        new WxPayModel(activity, request, new CallBack<WeChatMonitoringPayBean>() {
            @Override
            public void onSuccess(WeChatMonitoringPayBean bean) {
                wxPay(bean);
            }

            @Override
            public void onError(String msg) {
                // This error path uses the listener passed to this call, while the event handler
                // below uses the stored field.
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });

    }

    private void wxPay(WeChatMonitoringPayBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getMch_id();
        req.prepayId = bean.getPrepay_id();
        req.nonceStr = genNonceStr();
        // The timestamp is in whole seconds, so 1700000000123 ms becomes "1700000000".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.packageValue = "Sign=WXPay";
        // The six fields are added in ascending key order, and genAppSign keeps that order because
        // it concatenates them in list order.
        List<OkHttpUtils.Param> signParams = new LinkedList<>();
        signParams.add(new OkHttpUtils.Param("appid", req.appId));
        signParams.add(new OkHttpUtils.Param("noncestr", req.nonceStr));
        signParams.add(new OkHttpUtils.Param("package", req.packageValue));
        signParams.add(new OkHttpUtils.Param("partnerid", req.partnerId));
        signParams.add(new OkHttpUtils.Param("prepayid", req.prepayId));
        signParams.add(new OkHttpUtils.Param("timestamp", req.timeStamp));
        req.sign = genAppSign(signParams);
        App.getWxApi().sendReq(req);
    }

    // Upper-case MD5 of "key=value&..." followed by the merchant key
    private String genAppSign(List<OkHttpUtils.Param> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).key);
            sb.append('=');
            sb.append(params.get(i).value);
            sb.append('&');
        }
        sb.append("key=");
        String KEY = "YOUR_WXPAY_API_KEY";
        sb.append(KEY);

        return MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
    }

    private String genNonceStr() {
        Random random = new Random();
        // Hashes a random number in the range 0 to 9999 into the nonce string.
        return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayCallBack(WxPayCallBack wxPayCallBack) {
        if (listener != null) {
            if (wxPayCallBack.isSuccess) {
                listener.onSuccess();
            } else {
                listener.onError(wxPayCallBack.msg);
            }
        }
    }

    private WxPay() {
        // Registering here means the single instance receives every WxPayCallBack posted on the
        // default bus.
        EventBus.getDefault().register(this);
    }

    private static volatile WxPay instance;

    public static WxPay getInstance() {
        if (instance == null) {
            synchronized (WxPay.class) {
                if (instance == null) {
                    instance = new WxPay();
                }
            }
        }
        return instance;
    }

    public static class WxPayCallBack {
        private boolean isSuccess;
        private String msg;

        public WxPayCallBack(boolean isSuccess, String msg) {
            this.isSuccess = isSuccess;
            this.msg = msg;
        }
    }

    public interface WxPayListener {
        void onSuccess();
        void onError(String msg);
    }
}
