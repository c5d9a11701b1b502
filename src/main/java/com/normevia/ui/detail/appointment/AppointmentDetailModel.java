/*
 * Fetches appointment detail data over HTTP and reduces the reply to a single callback. request
 * wraps the given request in an HttpRequest and hands it to the shared RetrofitClient. A
 * successful HttpResult sends its data to onSuccess, and an unsuccessful one sends the server
 * message to onError. A transport failure sends a fixed network-error text to onError.
 */
package com.normevia.ui.detail.appointment;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.AppointmentDetailBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.AppointmentDetailRequest;

import retrofit2.Call;

/**
 * 约会专属 详情
 */
public class AppointmentDetailModel extends BaseModel<AppointmentDetailBean, AppointmentDetailRequest> {

    AppointmentDetailModel(AppointmentDetailRequest request, CallBack<AppointmentDetailBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(AppointmentDetailRequest request) {
        RetrofitClient.getInstance().appointmentDetail(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<AppointmentDetailBean>>() {
            @Override
            public void onResponse(Call<HttpResult<AppointmentDetailBean>> call, HttpResult<AppointmentDetailBean> response) {
                // Success is decided by the HttpResult flag, so a reply that arrives but is marked
                // failed still ends in onError.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<AppointmentDetailBean>> call, Throwable t) {
                callBack.onError("网络异常");
            }
        });
    }
}
