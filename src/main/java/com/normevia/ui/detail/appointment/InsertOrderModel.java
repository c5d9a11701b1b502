/*
 * Submits an appointment order over HTTP and reduces the reply to one callback. request passes the
 * base class's mContext and the wrapped request to RetrofitClient. A successful HttpResult
 * delivers its data to onSuccess, and an unsuccessful one delivers the server message to onError.
 * A transport failure sends a fixed network-error text to onError.
 */
package com.normevia.ui.detail.appointment;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.AppointmentInsertOrderBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.AppointmentInsertOrderRequest;

import retrofit2.Call;

/**
 * 约会专属 支付
 */
public class InsertOrderModel extends BaseModel<AppointmentInsertOrderBean, AppointmentInsertOrderRequest> {

    /**
     * Unlike the detail model this one requires a Context, which request forwards to the client
     * call as mContext.
     */
    InsertOrderModel(Context context, AppointmentInsertOrderRequest request, CallBack<AppointmentInsertOrderBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(AppointmentInsertOrderRequest request) {
        RetrofitClient.getInstance().appointmentInsertOrder(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<AppointmentInsertOrderBean>>() {
            @Override
            public void onResponse(Call<HttpResult<AppointmentInsertOrderBean>> call, HttpResult<AppointmentInsertOrderBean> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<AppointmentInsertOrderBean>> call, Throwable t) {
                callBack.onError("网络异常");
            }
        });
    }
}
