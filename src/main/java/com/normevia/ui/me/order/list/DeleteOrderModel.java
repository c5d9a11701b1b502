/*
 * Sends a delete-order request through the shared Retrofit client and reports the outcome to a
 * callback. The payload type is ReminderOrderRequest, the same type the reminder model sends; the
 * presenter fills in only the order id. A successful response yields its data, a rejected one the
 * server's message, and a transport failure a fixed network-error text.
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

public class DeleteOrderModel extends BaseModel<BaseBean, ReminderOrderRequest> {

    DeleteOrderModel(Context mContext, ReminderOrderRequest request, CallBack<BaseBean> callBack) {
        super(mContext, request, callBack);
    }

    @Override
    public void request(ReminderOrderRequest request) {
        RetrofitClient.getInstance().deleteOrder(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            // No retry is made here; the failure goes straight to the callback and the presenter
            // shows it as a delete failure.
            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
