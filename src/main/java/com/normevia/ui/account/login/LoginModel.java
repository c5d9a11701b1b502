/*
 * Sends the login request through RetrofitClient and delivers the returned LoginBean, or an error
 * message, to the CallBack.
 */
package com.normevia.ui.account.login;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.LoginBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.LoginRequest;

import retrofit2.Call;

public class LoginModel extends BaseModel<LoginBean, LoginRequest> {
    LoginModel(Context context, LoginRequest loginRequest, CallBack<LoginBean> callBack) {
        super(context, loginRequest, callBack);
    }

    @Override
    public void request(LoginRequest loginRequest) {
        // Same mapping as the other models: when isSuccessful() is true, getData() goes to
        // onSuccess; when it is false, the server's getMsg() goes to onError. onFailure, reached
        // when no response arrives, gives a fixed network-error text. The LoginBean passed on is
        // what LoginPresenter stores as the current user.
        RetrofitClient.getInstance().login(mContext, new HttpRequest<>(loginRequest), new OnHttpResultListener<HttpResult<LoginBean>>() {
            @Override
            public void onResponse(Call<HttpResult<LoginBean>> call, HttpResult<LoginBean> loginBeanHttpResult) {
                if (loginBeanHttpResult.isSuccessful()) {
                    //请求成功 返回数据
                    callBack.onSuccess(loginBeanHttpResult.getData());
                } else {
                    callBack.onError(loginBeanHttpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<LoginBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
