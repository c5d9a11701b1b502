/*
 * Sends the create-post request through the shared Retrofit client and turns the outcome into a
 * CallBack result. request wraps params in an HttpRequest. A response whose isSuccessful is true
 * passes its data to onSuccess, and any other response passes the server's message to onError. A
 * transport failure passes a fixed network-error message instead.
 */
package com.normevia.ui.dynamic.release;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.DynamicInfoAddBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.DynamicInfoAddRequest;

import retrofit2.Call;

public class ReleaseDyModel extends BaseModel<DynamicInfoAddBean,DynamicInfoAddRequest> {
    ReleaseDyModel(Context context, DynamicInfoAddRequest params, CallBack<DynamicInfoAddBean> callBack) {
        super(context, params, callBack);
    }

    @Override
    public void request(DynamicInfoAddRequest params) {
        RetrofitClient.getInstance().dynamicInfoAdd(mContext, new HttpRequest<>(params), new OnHttpResultListener<HttpResult<DynamicInfoAddBean>>() {
            @Override
            public void onResponse(Call<HttpResult<DynamicInfoAddBean>> call, HttpResult<DynamicInfoAddBean> httpResult) {
                // A reply that arrives but is marked unsuccessful still counts as an error,
                // carrying the server's own message.
                if (httpResult.isSuccessful()) {
                    callBack.onSuccess(httpResult.getData());
                }else {
                    callBack.onError(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<DynamicInfoAddBean>> call, Throwable t) {
                // The Throwable is not passed on, so the view only ever sees the fixed text.
                callBack.onError("网络错误");
            }
        });
    }
}
