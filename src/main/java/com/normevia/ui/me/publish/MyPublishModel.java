/*
 * Fetches the member's release list by wrapping the FindMyReleaseListRequest in an HttpRequest and
 * reporting the outcome to the CallBack. A successful reply yields its data, an unsuccessful one
 * the server's message, and a transport failure a fixed network-error text. Unlike the delete
 * model, it passes no Context.
 */
package com.normevia.ui.me.publish;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.FindMyReleaseListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.FindMyReleaseListRequest;

import retrofit2.Call;

public class MyPublishModel extends BaseModel<FindMyReleaseListBean, FindMyReleaseListRequest> {
    MyPublishModel(FindMyReleaseListRequest request, CallBack<FindMyReleaseListBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(FindMyReleaseListRequest request) {
        RetrofitClient.getInstance().findMyReleaseList(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<FindMyReleaseListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<FindMyReleaseListBean>> call, HttpResult<FindMyReleaseListBean> response) {
                // Only replies flagged successful carry usable data; otherwise the server message
                // is forwarded for display.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<FindMyReleaseListBean>> call, Throwable t) {
                // The Throwable is dropped, so callers only ever see the fixed text for this case.
                callBack.onError("网络错误");
            }
        });
    }
}
