/*
 * Sends a release request through the shared Retrofit client, wrapped in HttpRequest, and turns
 * the reply into CallBack calls. A reply that reports success goes to onSuccess. Any other reply
 * passes its server message to onError.
 */
package com.normevia.ui.home.release;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.ReleaseInfoAddBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.ReleaseInfoAddRequest;

import retrofit2.Call;

public class ReleaseInfoAddModel extends BaseModel<HttpResult<ReleaseInfoAddBean>,ReleaseInfoAddRequest> {

    ReleaseInfoAddModel(Context context, ReleaseInfoAddRequest request, CallBack<HttpResult<ReleaseInfoAddBean>> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(ReleaseInfoAddRequest request) {
        RetrofitClient.getInstance().releaseInfoAdd(mContext,new HttpRequest<>(request), new OnHttpResultListener<HttpResult<ReleaseInfoAddBean>>() {
            @Override
            public void onResponse(Call<HttpResult<ReleaseInfoAddBean>> call, HttpResult<ReleaseInfoAddBean> data) {
                if (data.isSuccessful()) {
                    callBack.onSuccess(data);
                } else {
                    callBack.onError(data.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ReleaseInfoAddBean>> call, Throwable t) {
                // The Throwable is dropped, so for a transport failure the view only sees this
                // fixed text.
                callBack.onError("网络错误");
            }
        });
    }
}
