/*
 * Wraps the FindDetailRequest, which holds a member id and a type, in an HttpRequest and sends it
 * through RetrofitClient.findDetail with no Context. A successful reply hands its data, possibly
 * null, to onSuccess, and AuthDetailActivity treats null as no authentication. A server refusal
 * sends its message to onError, and a transport failure sends a fixed network-error text.
 */
package com.normevia.ui.me.auth.detail;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.FindDetailBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.FindDetailRequest;

import retrofit2.Call;

/**
 * Fetches one member's authentication of one type and passes it back through the callback.
 */
public class FindDetailModel extends BaseModel<FindDetailBean, FindDetailRequest> {

    /**
     * Package-private, so only code in this package can build it. AuthDetailActivity only
     * constructs it and never calls request directly.
     */
    FindDetailModel(FindDetailRequest request, CallBack<FindDetailBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(FindDetailRequest findDetailRequest) {
        RetrofitClient.getInstance().findDetail(new HttpRequest<>(findDetailRequest), new OnHttpResultListener<HttpResult<FindDetailBean>>() {
            @Override
            public void onResponse(Call<HttpResult<FindDetailBean>> call, HttpResult<FindDetailBean> result) {
                if (result.isSuccessful()) {
                    callBack.onSuccess(result.getData());
                } else {
                    callBack.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<FindDetailBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
