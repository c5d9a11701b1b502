/*
 * Sends a follow-add request through the shared Retrofit client and turns the HTTP outcome into
 * exactly one CallBack call. A server success passes the data on, a server-reported failure passes
 * the server's message, and a transport failure passes a fixed network-error text.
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
import com.normevia.request.FollowAddRequest;

import retrofit2.Call;

public class AddFollowModel extends BaseModel<BaseBean, FollowAddRequest> {

    public AddFollowModel(Context context, FollowAddRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(FollowAddRequest param) {
        RetrofitClient.getInstance().followAdd(mContext, new HttpRequest<>(param), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                // Only the success flag is checked here, and the payload is forwarded even when it
                // is null, so callers must not assume onSuccess receives an object.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }

}
