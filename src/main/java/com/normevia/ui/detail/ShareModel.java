/*
 * Reports a share callback to the server and forwards the outcome to the CallBack, using the same
 * success, server-error and network-error split as the other models. Unlike them, it takes no
 * Context: it uses the two-argument base constructor and the context-free updateShareCallback
 * call, and its constructor is visible only within this package.
 */
package com.normevia.ui.detail;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.UpdateShareCallbackRequest;

import retrofit2.Call;

public class ShareModel extends BaseModel<BaseBean, UpdateShareCallbackRequest> {

    ShareModel(UpdateShareCallbackRequest request, CallBack<BaseBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(UpdateShareCallbackRequest param) {
        RetrofitClient.getInstance().updateShareCallback(new HttpRequest<>(param), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                // The data is forwarded without a null check.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }

}
