/*
 * Sends one ReportInfoAddRequest and routes the answer to the callback. A successful result passes
 * the returned bean, an unsuccessful result passes the server's message, and a transport failure
 * passes a fixed network-error text.
 */
package com.normevia.ui.report.report;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.ReportInfoAddBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.ReportInfoAddRequest;

import retrofit2.Call;

public class ReportModel extends BaseModel<ReportInfoAddBean, ReportInfoAddRequest> {

    /**
     * The context is passed on to BaseModel and used as mContext for the call.
     */
    ReportModel(Context mContext, ReportInfoAddRequest request, CallBack<ReportInfoAddBean> callBack) {
        super(mContext, request, callBack);
    }


    @Override
    public void request(ReportInfoAddRequest request) {
        RetrofitClient.getInstance().reportInfoAdd(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<ReportInfoAddBean>>() {
            @Override
            public void onResponse(Call<HttpResult<ReportInfoAddBean>> call, HttpResult<ReportInfoAddBean> result) {
                if (result.isSuccessful()) {
                    callBack.onSuccess(result.getData());
                } else {
                    callBack.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ReportInfoAddBean>> call, Throwable e) {
                // Every transport failure, whatever its cause, ends up as the same message.
                callBack.onError("网络错误");
            }
        });
    }
}
