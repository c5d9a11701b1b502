/*
 * Submits the phone change through RetrofitClient.updateMobile with the request wrapped in
 * HttpRequest. Each branch makes one CallBack call, which PhonePresenter turns into
 * changePhoneSuccess or changePhoneFail.
 */
package com.normevia.ui.account.phone;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.UpdateMobileRequest;

import retrofit2.Call;

public class UpdateMobileModel extends BaseModel<BaseBean, UpdateMobileRequest> {
    UpdateMobileModel(Context context, UpdateMobileRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(UpdateMobileRequest request) {
        RetrofitClient.getInstance().updateMobile(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                // A reply that is not successful is passed on with its message, so the view shows
                // the server's text rather than a local one.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                // Failures before any reply become the fixed network-error text; the Throwable is
                // not passed on.
                callBack.onError("网络错误");
            }
        });
    }
}
