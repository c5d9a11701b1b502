/*
 * Fetches the agent-explanation record for one member. request wraps the given request in an
 * HttpRequest and sends it through the shared RetrofitClient. It then reports through the callback
 * held by BaseModel: the response data on success, the server message when the result is
 * unsuccessful, and a fixed network-error text when the call itself fails.
 */
package com.normevia.ui.me.distribution;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.DailishuomingBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.DailishuomingRequest;

import retrofit2.Call;

public class DailishuomingModel extends BaseModel<DailishuomingBean, DailishuomingRequest> {
    /**
     * Unlike the income and register models, no Context is passed on to the base class.
     */
    protected DailishuomingModel(DailishuomingRequest request, CallBack<DailishuomingBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(DailishuomingRequest request) {
        RetrofitClient.getInstance().daili(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<DailishuomingBean>>() {
            @Override
            public void onResponse(Call<HttpResult<DailishuomingBean>> call, HttpResult<DailishuomingBean> response) {
                // Success is decided by HttpResult.isSuccessful, not by the call completing, so a
                // delivered response can still end in onError with the message from getMsg.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<DailishuomingBean>> call, Throwable e) {
                callBack.onError("网络错误");
            }
        });
    }
}
