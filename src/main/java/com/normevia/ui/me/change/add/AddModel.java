/*
 * Sends a recharge-order request through the shared Retrofit client and turns the reply into one
 * callback: the server's data on success, the server's message on a rejected reply, or a fixed
 * network-error message when the call itself fails.
 */
package com.normevia.ui.me.change.add;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.RechargeInsertOrderBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.RechargeInsertOrderRequest;

import retrofit2.Call;

public class AddModel extends BaseModel<RechargeInsertOrderBean, RechargeInsertOrderRequest> {

    AddModel(Context context, RechargeInsertOrderRequest request,
             CallBack<RechargeInsertOrderBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(RechargeInsertOrderRequest data) {
        // Sets the flag on the caller's request object itself, so the instance the presenter still
        // holds carries it afterwards.
        data.setRecharge_fix(true);
        RetrofitClient.getInstance().rechargeInsertOrder(mContext, new HttpRequest<>(data), new OnHttpResultListener<HttpResult<RechargeInsertOrderBean>>() {
            @Override
            public void onResponse(Call<HttpResult<RechargeInsertOrderBean>> call, HttpResult<RechargeInsertOrderBean> result) {
                if (result.isSuccessful()) {
                    callBack.onSuccess(result.getData());
                }else {
                    callBack.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<RechargeInsertOrderBean>> call, Throwable t) {
                // Discards the throwable; callers see only the fixed message.
                callBack.onError("网络错误");
            }
        });
    }
}
