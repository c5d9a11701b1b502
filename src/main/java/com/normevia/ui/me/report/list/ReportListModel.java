/*
 * Sends one report-list request through the shared Retrofit client and turns the outcome into one
 * callback. A successful result passes its data to onSuccess. An unsuccessful result passes the
 * server's message to onError, and a transport failure passes a fixed network-error text instead.
 */
package com.normevia.ui.me.report.list;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.ReportInfoListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.ReportInfoListRequest;

import retrofit2.Call;

public class ReportListModel extends BaseModel<ReportInfoListBean, ReportInfoListRequest> {
    ReportListModel(ReportInfoListRequest request, CallBack<ReportInfoListBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(ReportInfoListRequest params) {
        RetrofitClient.getInstance().reportInfoList(new HttpRequest<>(params), new OnHttpResultListener<HttpResult<ReportInfoListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<ReportInfoListBean>> call, HttpResult<ReportInfoListBean> response) {
                // isSuccessful is read from the result wrapper, so a response that did arrive can
                // still end in onError.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else
                    callBack.onError(response.getMsg());
            }

            @Override
            public void onFailure(Call<HttpResult<ReportInfoListBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
