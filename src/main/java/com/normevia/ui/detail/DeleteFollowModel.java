/*
 * Removes a follow and mirrors the follow-add model: it wraps the request in HttpRequest and hands
 * it to the Retrofit client with the context. Success, server error and network failure are then
 * mapped onto the CallBack.
 */
package com.normevia.ui.detail;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.FollowDeleteRequest;

import retrofit2.Call;

public class DeleteFollowModel extends BaseModel<BaseBean, FollowDeleteRequest> {

    public DeleteFollowModel(Context context, FollowDeleteRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(FollowDeleteRequest param) {
        RetrofitClient.getInstance().followDelete(mContext, new HttpRequest<>(param), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                // As with adding, a successful response may forward null data, since no null check
                // is made.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                // The Throwable is dropped, so for transport failures the view only ever sees the
                // fixed network-error text.
                callBack.onError("网络错误");
            }
        });
    }

}
