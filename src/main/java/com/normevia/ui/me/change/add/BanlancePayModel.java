/*
 * Sends a balance-payment request through the shared Retrofit client and maps the reply to one
 * callback: data on success, the server's message on a rejected reply, and a fixed network-error
 * message on transport failure.
 */
package com.normevia.ui.me.change.add;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BalancePayBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.BalancePayRequest;

import retrofit2.Call;

public class BanlancePayModel extends BaseModel<BalancePayBean, BalancePayRequest> {

    /**
     * Package-private; AddPresenter.balancePay builds it with the order number and the price to
     * charge.
     */
    BanlancePayModel(Context context, BalancePayRequest requestData, CallBack<BalancePayBean> callBack) {
        super(context, requestData, callBack);
    }

    @Override
    public void request(BalancePayRequest data) {
        RetrofitClient.getInstance().balancePay(mContext, new HttpRequest<>(data), new OnHttpResultListener<HttpResult<BalancePayBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BalancePayBean>> call, HttpResult<BalancePayBean> result) {
                if (result.isSuccessful()) {
                    callBack.onSuccess(result.getData());
                } else {
                    callBack.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BalancePayBean>> call, Throwable t) {
                // The throwable is dropped, so callers cannot tell a timeout from any other
                // transport failure.
                callBack.onError("网络错误");
            }
        });
    }
}
