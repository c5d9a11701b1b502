/*
 * Sends a release status change to the server and maps the reply onto the CallBack. Success
 * forwards the data, a server failure forwards its message, and a transport failure forwards a
 * fixed network-error text. The package-private constructor limits creation to this package, where
 * the detail presenter builds it.
 */
package com.normevia.ui.detail;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.UpdateReleaseStatusBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.UpdateReleaseStatusRequest;

import retrofit2.Call;

public class UpdateModel extends BaseModel<UpdateReleaseStatusBean, UpdateReleaseStatusRequest> {

    UpdateModel(Context context, UpdateReleaseStatusRequest request, CallBack<UpdateReleaseStatusBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(UpdateReleaseStatusRequest param) {
        RetrofitClient.getInstance().updateReleaseStatus(mContext, new HttpRequest<>(param), new OnHttpResultListener<HttpResult<UpdateReleaseStatusBean>>() {
            @Override
            public void onResponse(Call<HttpResult<UpdateReleaseStatusBean>> call, HttpResult<UpdateReleaseStatusBean> response) {
                if (response.isSuccessful()) {
                    // The returned bean may be null; the presenter ignores it and derives its
                    // result from the requested status instead.
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<UpdateReleaseStatusBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }

}
