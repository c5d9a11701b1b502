/*
 * Sends today's income query through the shared RetrofitClient and reduces the reply to one of two
 * callback outcomes. The callback gets the response data when HttpResult reports success and the
 * server message otherwise. It gets a fixed network-error text when the call fails.
 */
package com.normevia.ui.me.distribution;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.TodayIncomeBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.TodayIncomeRequest;

import retrofit2.Call;

public class TodayIncomeModel extends BaseModel<TodayIncomeBean, TodayIncomeRequest> {
    /**
     * The Context is forwarded to BaseModel alongside the request and the callback.
     */
    protected TodayIncomeModel(Context context, TodayIncomeRequest request, CallBack<TodayIncomeBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(TodayIncomeRequest request) {

        // The request is wrapped in HttpRequest before sending, so the todayIncome endpoint
        // receives the wrapper rather than the bare request.
        RetrofitClient.getInstance().todayIncome(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<TodayIncomeBean>>() {
            @Override
            public void onResponse(Call<HttpResult<TodayIncomeBean>> call, HttpResult<TodayIncomeBean> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<TodayIncomeBean>> call, Throwable e) {
                callBack.onError("网络错误");
            }
        });
    }
}
