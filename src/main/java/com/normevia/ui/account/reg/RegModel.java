/*
 * Sends a registration request and turns the reply into a callback. Data from a successful
 * HttpResult goes to onSuccess. The server's message from an unsuccessful one goes to onError. A
 * transport failure sends a fixed network-error text to onError. It has the same shape as
 * GetCodeModel and differs only in the RetrofitClient method and the result type.
 */
package com.normevia.ui.account.reg;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.RegisterBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.RegisterRequest;

import retrofit2.Call;

public class RegModel extends BaseModel<RegisterBean, RegisterRequest> {
    RegModel(Context context, RegisterRequest request, CallBack<RegisterBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(RegisterRequest request) {
        // The RegisterBean from a successful reply reaches onSuccess, but RegPresenter ignores it
        // and only signals success to the view.
        RetrofitClient.getInstance().register(mContext, new HttpRequest<>(request),
                new OnHttpResultListener<HttpResult<RegisterBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<RegisterBean>> call, HttpResult<RegisterBean> response) {
                        if (response.isSuccessful()) {
                            callBack.onSuccess(response.getData());
                        } else {
                            callBack.onError(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<RegisterBean>> call, Throwable t) {
                        callBack.onError("网络错误");
                    }
                });
    }
}
