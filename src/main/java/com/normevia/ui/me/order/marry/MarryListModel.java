/*
 * Fetches one page of matchmaking records over the network and reports through the callback held
 * by the base model. The record-list request is wrapped in an HttpRequest and passed to the shared
 * Retrofit client. The response is sorted into three outcomes: server success, server refusal, or
 * transport failure.
 */
package com.normevia.ui.me.order.marry;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.MatchmakingRecordListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.MatchmakingRecordListRequest;

import retrofit2.Call;

public class MarryListModel extends BaseModel<MatchmakingRecordListBean, MatchmakingRecordListRequest> {

    MarryListModel(MatchmakingRecordListRequest matchmakingRecordListRequest, CallBack<MatchmakingRecordListBean> callBack) {
        super(matchmakingRecordListRequest, callBack);
    }

    @Override
    public void request(MatchmakingRecordListRequest matchmakingRecordListRequest) {
        RetrofitClient.getInstance().matchmakingRecordList(new HttpRequest<>(matchmakingRecordListRequest), new OnHttpResultListener<HttpResult<MatchmakingRecordListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<MatchmakingRecordListBean>> call, HttpResult<MatchmakingRecordListBean> response) {
                if (response.isSuccessful()) {
                    // Only the payload goes on; the envelope's status and message are dropped once
                    // success is known.
                    callBack.onSuccess(response.getData());
                } else {
                    // A failure the server reports passes its own message to the caller unchanged.
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<MatchmakingRecordListBean>> call, Throwable t) {
                // The Throwable is not forwarded; every transport failure reaches the callback as
                // the same fixed network-error text.
                callBack.onError("网络错误");
            }
        });
    }

}
