/*
 * Sends one unread-count request: it wraps the ReadCountRequest in an HttpRequest, passes it to
 * RetrofitClient.readCount and routes the reply to the CallBack. MainActivity only constructs this
 * model and never calls request itself.
 */
package com.normevia.ui.main;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.ReadCountBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.ReadCountRequest;

import retrofit2.Call;

/**
 * Fetches the member's unread counts (letters, messages, orders, reports). Built without a
 * Context, so no progress dialog is shown.
 */
public class MainModel extends BaseModel<ReadCountBean, ReadCountRequest> {
    public MainModel(ReadCountRequest request, CallBack<ReadCountBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(ReadCountRequest readCountRequest) {
        RetrofitClient.getInstance().readCount(new HttpRequest<>(readCountRequest), new OnHttpResultListener<HttpResult<ReadCountBean>>() {
            @Override
            public void onResponse(Call<HttpResult<ReadCountBean>> call, HttpResult<ReadCountBean> result) {
                // Only the result flag decides the path. On success the data, which may be null,
                // goes to onSuccess unchanged; otherwise the server message goes to onError.
                if (result.isSuccessful()) {
                    callBack.onSuccess(result.getData());
                } else {
                    callBack.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ReadCountBean>> call, Throwable throwable) {
                // A transport failure ends in onError with a fixed network-error text, the same
                // path a server refusal takes.
                callBack.onError("网络错误");
            }
        });
    }
}
