/*
 * Fetches the WeChat Pay order data (appid, merchant id, prepay id) that WxPay signs: request
 * wraps the order request in HttpRequest and calls the WeChatMonitoringPay endpoint through
 * RetrofitClient, using the mContext and callBack fields inherited from BaseModel.
 */
package com.normevia.pay;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.WeChatMonitoringPayBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.WeChatMonitoringPayRequest;

import retrofit2.Call;

public class WxPayModel extends BaseModel<WeChatMonitoringPayBean, WeChatMonitoringPayRequest> {

    WxPayModel(Context context, WeChatMonitoringPayRequest request, CallBack<WeChatMonitoringPayBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(WeChatMonitoringPayRequest weChatMonitoringPayRequest) {
        RetrofitClient.getInstance().WeChatMonitoringPay(mContext, new HttpRequest<>(weChatMonitoringPayRequest), new OnHttpResultListener<HttpResult<WeChatMonitoringPayBean>>() {
            @Override
            public void onResponse(Call<HttpResult<WeChatMonitoringPayBean>> call, HttpResult<WeChatMonitoringPayBean> response) {
                // A server-side rejection passes the server message to onError, which WxPay
                // forwards to its listener.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<WeChatMonitoringPayBean>> call, Throwable t) {
                // Network failures report a fixed error text, and the Throwable is not passed on.
                callBack.onError("网络错误");
            }
        });
    }

}
