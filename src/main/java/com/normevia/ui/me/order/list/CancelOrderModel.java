/*
 * Sends a cancel-order request through the shared Retrofit client and reports the outcome to the
 * callback that the list presenter supplies. The request is wrapped in an HttpRequest before
 * sending. A response whose isSuccessful() holds passes its data on; any other response passes the
 * server's message to onError.
 */
package com.normevia.ui.me.order.list;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.CancelOrderBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.CancelOrderRequest;

import retrofit2.Call;

public class CancelOrderModel extends BaseModel<CancelOrderBean, CancelOrderRequest>{
    CancelOrderModel(Context mContext, CancelOrderRequest request, CallBack<CancelOrderBean> callBack) {
        super(mContext, request, callBack);
    }

    @Override
    public void request(CancelOrderRequest request) {
        RetrofitClient.getInstance().cancelOrder(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<CancelOrderBean>>() {
            @Override
            public void onResponse(Call<HttpResult<CancelOrderBean>> call, HttpResult<CancelOrderBean> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<CancelOrderBean>> call, Throwable t) {
                // The Throwable is dropped and a fixed network-error text is sent instead, so
                // callers cannot tell one transport failure from another.
                callBack.onError("网络错误");
            }
        });
    }
}
