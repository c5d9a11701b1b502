/*
 * Sends an order reminder through the shared Retrofit client and reports success or an error
 * message to a callback. The list presenter creates it only after its per-order time check passes.
 * A successful response hands on a plain BaseBean, a rejected one the server's message, and a
 * transport failure a fixed network-error text.
 */
package com.normevia.ui.me.order.list;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.ReminderOrderRequest;

import retrofit2.Call;

public class ReminderOrderModel extends BaseModel<BaseBean, ReminderOrderRequest>{

    ReminderOrderModel(Context mContext, ReminderOrderRequest request, CallBack<BaseBean> callBack) {
        super(mContext, request, callBack);

    }

    @Override
    public void request(ReminderOrderRequest request) {
        RetrofitClient.getInstance().reminderOrder(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                // Reaching this failure does not clear the presenter's stored reminder time, so
                // the user still waits out the interval before retrying.
                callBack.onError("网络错误");
            }
        });
    }
}
