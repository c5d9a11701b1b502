/*
 * Submits a matchmaking contract order over HTTP and reduces the reply to one callback. request
 * passes the base class's mContext and the wrapped request to RetrofitClient. A successful
 * HttpResult sends its data to onSuccess, and an unsuccessful one sends the server message to
 * onError. A transport failure sends a fixed network-error text to onError.
 */
package com.normevia.ui.detail.contract;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.MatchmakingInsertOrderBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.MatchmakingInsertOrderRequest;

import retrofit2.Call;

/**
 * 签订合同
 */
public class ContractModel extends BaseModel<MatchmakingInsertOrderBean, MatchmakingInsertOrderRequest> {

    ContractModel(Context context, MatchmakingInsertOrderRequest request, CallBack<MatchmakingInsertOrderBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(MatchmakingInsertOrderRequest request) {
        RetrofitClient.getInstance().matchmakingInsertOrder(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<MatchmakingInsertOrderBean>>() {
            @Override
            public void onResponse(Call<HttpResult<MatchmakingInsertOrderBean>> call, HttpResult<MatchmakingInsertOrderBean> response) {
                // The HttpResult flag decides the branch, so a delivered reply marked failed still
                // reaches onError with the server text.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<MatchmakingInsertOrderBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
