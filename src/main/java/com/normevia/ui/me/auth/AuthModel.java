/*
 * Sends an authentication-add request through the Retrofit client and turns the reply into calls
 * on the shared callback. Server success passes the data, a server-side failure passes its
 * message, and a transport failure passes a fixed network-error text.
 */
package com.normevia.ui.me.auth;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.AuthenticationAddBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.AuthenticationAddRequest;

import retrofit2.Call;

public class AuthModel extends BaseModel<AuthenticationAddBean, AuthenticationAddRequest> {

  AuthModel(Context mContext, AuthenticationAddRequest request, CallBack<AuthenticationAddBean> callBack) {
    super(mContext, request, callBack);
  }

  @Override
  public void request(AuthenticationAddRequest data) {
    RetrofitClient.getInstance()
        .authenticationAdd(mContext, new HttpRequest<>(data), new OnHttpResultListener<HttpResult<AuthenticationAddBean>>() {
          @Override
          public void onResponse(Call<HttpResult<AuthenticationAddBean>> call, HttpResult<AuthenticationAddBean> result) {
            if (result.isSuccessful()) {
              callBack.onSuccess(result.getData());
            } else {
              callBack.onError(result.getMsg());
            }
          }

          @Override
          public void onFailure(Call<HttpResult<AuthenticationAddBean>> call, Throwable throwable) {
            // Every transport failure maps to the same fixed message, so the throwable's detail
            // never reaches the view.
            callBack.onError("网络错误");
          }
        });
  }
}
