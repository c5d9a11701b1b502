/*
 * Sends a receipt request for an order through the shared Retrofit client and reports the result
 * to a callback. The request carries the order id, a member id and a money string set by the
 * presenter. A successful response yields a ReceiptOrderBean, a rejected one the server's message,
 * and a transport failure a fixed network-error text.
 */
package com.normevia.ui.me.order.list;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.ReceiptOrderBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.ReceiptOrderRequest;

import retrofit2.Call;

public class ReceiptOrderModel extends BaseModel<ReceiptOrderBean, ReceiptOrderRequest>{

    ReceiptOrderModel(Context mContext, ReceiptOrderRequest request, CallBack<ReceiptOrderBean> callBack) {
        super(mContext, request, callBack);

    }

    @Override
    public void request(ReceiptOrderRequest request) {
        RetrofitClient.getInstance().receiptOrder(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<ReceiptOrderBean>>() {
            @Override
            public void onResponse(Call<HttpResult<ReceiptOrderBean>> call, HttpResult<ReceiptOrderBean> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ReceiptOrderBean>> call, Throwable t) {
                // Whatever the cause of the failure, the callback receives the same message,
                // because the Throwable is not inspected.
                callBack.onError("网络错误");
            }
        });
    }


}
