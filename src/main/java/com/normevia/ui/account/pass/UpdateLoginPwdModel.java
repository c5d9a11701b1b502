/*
 * Sends a login-password update through RetrofitClient.updateLoginPwd, wrapping the request in
 * HttpRequest and using the context and CallBack held by BaseModel. The outcome is mapped onto
 * that CallBack.
 */
package com.normevia.ui.account.pass;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.UpdateLoginPwdRequest;

import retrofit2.Call;

public class UpdateLoginPwdModel extends BaseModel<BaseBean, UpdateLoginPwdRequest> {

    UpdateLoginPwdModel(Context context, UpdateLoginPwdRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(UpdateLoginPwdRequest request) {
        RetrofitClient.getInstance().updateLoginPwd(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                // A reply that arrives but is not successful is reported with the server's
                // message, so the view shows that text.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                // Every transport failure becomes the same fixed network-error text, and the
                // Throwable is not passed on.
                callBack.onError("网络错误");
            }
        });
    }
}
