/*
 * Requests today's registration count for a member and passes the outcome to the BaseModel
 * callback. On HttpResult success it passes the data, otherwise the server message, and a fixed
 * network-error text when the call fails. It reuses TodayIncomeRequest, so the register query
 * sends the same date and invitation id as the income query.
 */
package com.normevia.ui.me.distribution;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.TodayRegisterNumberBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.TodayIncomeRequest;

import retrofit2.Call;

/**
 * The result type is TodayRegisterNumberBean, while the request type is shared with
 * TodayIncomeModel.
 */
public class TodayRegosterModel extends BaseModel<TodayRegisterNumberBean, TodayIncomeRequest> {
    protected TodayRegosterModel(Context context, TodayIncomeRequest request, CallBack<TodayRegisterNumberBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(TodayIncomeRequest request) {
        RetrofitClient.getInstance().todayRegister(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<TodayRegisterNumberBean>>() {
            @Override
            public void onResponse(Call<HttpResult<TodayRegisterNumberBean>> call, HttpResult<TodayRegisterNumberBean> response) {

                // An unsuccessful result is still a delivered response handled here. onFailure is
                // the separate path for a call that produces no result.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<TodayRegisterNumberBean>> call, Throwable e) {
                callBack.onError("网络错误");
            }
        });
    }
}
