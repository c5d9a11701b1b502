/*
 * Sends a cancel-report request for one order id and reports the result through the given
 * callback. The constructor is public, unlike those of the sibling order models, so code outside
 * this package can build it too. Server-side rejections carry the server's message, while
 * transport failures carry a fixed network-error text.
 */
package com.normevia.ui.me.order.list;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.CancelReportRequest;

import retrofit2.Call;

public class CancelReportModel extends BaseModel<BaseBean,CancelReportRequest>{

    public CancelReportModel(Context context, CancelReportRequest requestEntity, CallBack<BaseBean> callBack) {
        super(context, requestEntity, callBack);
    }

    @Override
    public void request(CancelReportRequest request) {
        RetrofitClient.getInstance().cancelReport(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                if (response.isSuccessful()) {
                    // The body is typed as a plain BaseBean, and the presenter only uses the fact
                    // that the call succeeded.
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
