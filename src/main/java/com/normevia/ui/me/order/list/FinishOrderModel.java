/*
 * Sends a finish-order request for a single order id and returns the parsed FinishOrderBean or an
 * error message to the callback. The constructor is package-private, so only classes in this
 * package, such as the list presenter, can create it. A rejected response carries the server's
 * message, while a transport failure carries a fixed network-error text.
 */
package com.normevia.ui.me.order.list;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.FinishOrderBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.FinishOrderRequest;

import retrofit2.Call;

public class FinishOrderModel extends BaseModel<FinishOrderBean, FinishOrderRequest>{

    FinishOrderModel(Context mContext, FinishOrderRequest request, CallBack<FinishOrderBean> callBack) {
        super(mContext, request, callBack);

    }

    @Override
    public void request(FinishOrderRequest request) {
        RetrofitClient.getInstance().finishOrder(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<FinishOrderBean>>() {
            @Override
            public void onResponse(Call<HttpResult<FinishOrderBean>> call, HttpResult<FinishOrderBean> response) {
                if (response.isSuccessful()) {
                    // The bean is handed on unchanged, but the presenter ignores it and only
                    // reports finishOrderSuccess.
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<FinishOrderBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
