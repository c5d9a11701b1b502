/*
 * Sends a refuse-order request for one order id through the shared Retrofit client and forwards
 * the outcome to a callback. Only code in this package can construct it, because the constructor
 * is package-private. A response flagged as successful delivers its RefuseOrderBean; otherwise the
 * server's message is delivered. A network-level failure delivers a fixed error text.
 */
package com.normevia.ui.me.order.list;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.RefuseOrderBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.RefuseOrderRequest;

import retrofit2.Call;

public class RefuseOrderModel extends BaseModel<RefuseOrderBean,RefuseOrderRequest>{

    RefuseOrderModel(Context mContext, RefuseOrderRequest request, CallBack<RefuseOrderBean> callBack) {
        super(mContext, request, callBack);

    }

    @Override
    public void request(RefuseOrderRequest request) {
        RetrofitClient.getInstance().refuseOrder(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<RefuseOrderBean>>() {
            @Override
            public void onResponse(Call<HttpResult<RefuseOrderBean>> call, HttpResult<RefuseOrderBean> response) {
                if (response.isSuccessful()) {
                    // The presenter discards this bean and just calls refuseOrderSuccess on the
                    // view.
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<RefuseOrderBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
