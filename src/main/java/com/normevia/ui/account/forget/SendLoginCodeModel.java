/*
 * Sends the verification-code request through RetrofitClient and turns the HTTP result into a
 * single CallBack outcome.
 */
package com.normevia.ui.account.forget;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.GetCodeRequest;

import retrofit2.Call;

/**
 * 发送短信验证码
 */
public class SendLoginCodeModel extends BaseModel<BaseBean, GetCodeRequest> {
    SendLoginCodeModel(Context context, GetCodeRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(GetCodeRequest getCodeRequest) {

        // The request is wrapped in HttpRequest before sending. A response whose isSuccessful() is
        // true passes its data to onSuccess, and any other response passes the server's message to
        // onError. A transport failure passes a fixed network-error text instead, so the caller's
        // onError may see either kind of message.
        RetrofitClient.getInstance().sendLoginCode(mContext, new HttpRequest<>(getCodeRequest), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> baseBeanHttpResult) {
                if (baseBeanHttpResult.isSuccessful()) {
                    callBack.onSuccess(baseBeanHttpResult.getData());
                } else {
                    callBack.onError(baseBeanHttpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
