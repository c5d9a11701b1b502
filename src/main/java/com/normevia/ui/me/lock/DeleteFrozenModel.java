/*
 * Sends a delete request for one frozen record through RetrofitClient and turns the outcome into
 * CallBack calls. The request object is wrapped in an HttpRequest, and the Context given at
 * construction is passed on to the client call. A server result marked successful gives onSuccess
 * with its data payload, a server-reported failure gives onError with the server's message, and a
 * transport failure gives onError with a fixed message.
 */
package com.normevia.ui.me.lock;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.DeleteFrozenRequest;

import retrofit2.Call;

public class DeleteFrozenModel extends BaseModel<BaseBean, DeleteFrozenRequest> {

    DeleteFrozenModel(Context context, DeleteFrozenRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(DeleteFrozenRequest deleteFrozenRequest) {
        RetrofitClient.getInstance().deleteFrozen(mContext, new HttpRequest<>(deleteFrozenRequest),
                new OnHttpResultListener<HttpResult<BaseBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> result) {
                        if (result.isSuccessful()) {
                            callBack.onSuccess(result.getData());
                        } else {
                            callBack.onError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<BaseBean>> call, Throwable throwable) {
                        // The throwable is dropped, so every transport failure reaches the view as
                        // the same text.
                        callBack.onError("网络错误");
                    }
                });
    }
}
