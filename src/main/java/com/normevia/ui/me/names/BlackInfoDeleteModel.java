/*
 * Sends one delete request through RetrofitClient.blackInfoDelete and turns the answer into a
 * single callback call. The callback gets onSuccess with the payload when the result is marked
 * successful, and onError with the server's message otherwise. Unlike the list model, it keeps a
 * Context and passes it on to the client call.
 */
package com.normevia.ui.me.names;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.BlackInfoDeleteRequest;

import retrofit2.Call;

public class BlackInfoDeleteModel extends BaseModel<BaseBean, BlackInfoDeleteRequest> {
    BlackInfoDeleteModel(Context context, BlackInfoDeleteRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(BlackInfoDeleteRequest blackInfoDeleteRequest) {
        RetrofitClient.getInstance().blackInfoDelete(mContext, new HttpRequest<>(blackInfoDeleteRequest), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> result) {
                // A response can arrive and still be a failure; isSuccessful decides, and the
                // server's msg becomes the error text.
                if (result.isSuccessful()){
                    callBack.onSuccess(result.getData());
                }else {
                    callBack.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                // Transport failures drop the Throwable; the callback only gets the fixed text
                // meaning network error.
                callBack.onError("网络错误");
            }
        });
    }
}
