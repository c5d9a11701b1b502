/*
 * Sends the password-update request, carrying mobile, code and new password, through
 * RetrofitClient and maps the outcome onto the CallBack given at construction.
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
import com.normevia.request.UpdateUserPwdRequest;

import retrofit2.Call;

/**
 * 修改密码
 */
public class UpdateUserPwdModel extends BaseModel<BaseBean, UpdateUserPwdRequest>{
    UpdateUserPwdModel(Context context, UpdateUserPwdRequest updateUserPwdRequest, CallBack<BaseBean> callBack) {
        super(context, updateUserPwdRequest, callBack);
    }

    @Override
    public void request(UpdateUserPwdRequest updateUserPwdRequest) {

        // The request is wrapped in HttpRequest, as in the other models. onResponse splits on
        // isSuccessful(): the data goes to onSuccess, otherwise getMsg() goes to onError.
        // onFailure covers calls that got no response and reports a fixed network-error text, so
        // the Throwable itself is not passed on.
        RetrofitClient.getInstance().updateUserPwd(mContext, new HttpRequest<>(updateUserPwdRequest), new OnHttpResultListener<HttpResult<BaseBean>>() {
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
