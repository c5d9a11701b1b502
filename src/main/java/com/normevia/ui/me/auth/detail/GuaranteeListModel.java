/*
 * Wraps the GuaranteeListRequest in an HttpRequest and sends it through
 * RetrofitClient.guaranteeList, together with the mContext that BaseModel keeps. A successful
 * reply forwards its data unchanged, null included, and AuthDetailActivity treats null as no rows.
 * A refused reply forwards the server message, and a transport failure forwards a fixed
 * network-error text, both to onError.
 */
package com.normevia.ui.me.auth.detail;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.GuaranteeListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.GuaranteeListRequest;

import retrofit2.Call;

/**
 * Fetches the authentications a member guarantees, with a progress dialog on the given Context.
 */
public class GuaranteeListModel extends BaseModel<GuaranteeListBean, GuaranteeListRequest> {

    /**
     * The Context goes to BaseModel, which exposes it as mContext for request.
     */
    GuaranteeListModel(Context context, GuaranteeListRequest request, CallBack<GuaranteeListBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(GuaranteeListRequest guaranteeListRequest) {
        RetrofitClient.getInstance().guaranteeList(mContext, new HttpRequest<>(guaranteeListRequest), new OnHttpResultListener<HttpResult<GuaranteeListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GuaranteeListBean>> call, HttpResult<GuaranteeListBean> result) {
                // Only the result flag decides between the two callbacks. No check is made on the
                // data itself.
                if (result.isSuccessful()) {
                    callBack.onSuccess(result.getData());
                } else {
                    callBack.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GuaranteeListBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
