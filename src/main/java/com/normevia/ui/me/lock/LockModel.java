/*
 * Fetches one page of frozen records through RetrofitClient.frozenList, wrapping the request in an
 * HttpRequest. A successful server result passes its data to onSuccess; otherwise the server's
 * message goes to onError. Unlike DeleteFrozenModel, it takes no Context: it uses the two-argument
 * BaseModel constructor and a client call without one.
 */
package com.normevia.ui.me.lock;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.FrozenListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.FrozenListRequest;

import retrofit2.Call;

public class LockModel extends BaseModel<FrozenListBean, FrozenListRequest> {
    LockModel(FrozenListRequest request, CallBack<FrozenListBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(FrozenListRequest frozenListRequest) {
        RetrofitClient.getInstance().frozenList(new HttpRequest<>(frozenListRequest), new OnHttpResultListener<HttpResult<FrozenListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<FrozenListBean>> call, HttpResult<FrozenListBean> result) {
                if (result.isSuccessful()) {
                    callBack.onSuccess(result.getData());
                } else {
                    callBack.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<FrozenListBean>> call, Throwable throwable) {
                // The throwable is discarded, so every network failure reports the same fixed
                // text.
                callBack.onError("网络错误");
            }
        });
    }
}
