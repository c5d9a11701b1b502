/*
 * Sends a record status change over the network and reports the result through the base model's
 * callback. It works like the list model, except that the Context is passed both to the base
 * constructor and to the client's updateStatus call. A server refusal passes on the server
 * message, and any transport failure becomes a fixed network-error text.
 */
package com.normevia.ui.me.order.marry;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.UpdateStatusRequest;

import retrofit2.Call;

public class UpdateStatusModel extends BaseModel<BaseBean, UpdateStatusRequest> {

    UpdateStatusModel(Context mContext, UpdateStatusRequest updateStatusRequest, CallBack<BaseBean> callBack) {
        super(mContext, updateStatusRequest, callBack);
    }

    @Override
    public void request(UpdateStatusRequest updateStatusRequest) {
        RetrofitClient.getInstance().updateStatus(mContext, new HttpRequest<>(updateStatusRequest), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                if (response.isSuccessful()) {
                    // The payload is passed on as the success value even though callers here only
                    // need the signal.
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                // The Throwable's details are discarded, so callers cannot tell timeouts from
                // other transport errors.
                callBack.onError("网络错误");
            }
        });
    }

}
