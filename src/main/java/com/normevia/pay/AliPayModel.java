/*
 * Fetches the signed Alipay order string for AliPay: request wraps the order request in
 * HttpRequest and calls the server through RetrofitClient, using the mContext and callBack fields
 * inherited from BaseModel.
 */
package com.normevia.pay;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.FindAlipayUrlBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.FindAlipayUrlRequest;

import retrofit2.Call;

public class AliPayModel extends BaseModel<FindAlipayUrlBean, FindAlipayUrlRequest> {

    AliPayModel(Context context, FindAlipayUrlRequest request, CallBack<FindAlipayUrlBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(FindAlipayUrlRequest findAlipayUrlRequest) {
        RetrofitClient.getInstance().findAlipayUrl(mContext, new HttpRequest<>(findAlipayUrlRequest), new OnHttpResultListener<HttpResult<FindAlipayUrlBean>>() {

            @Override
            public void onResponse(Call<HttpResult<FindAlipayUrlBean>> call, HttpResult<FindAlipayUrlBean> response) {
                // A reply whose isSuccessful is false passes the server's message to onError, and
                // only a successful reply forwards getData to onSuccess.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<FindAlipayUrlBean>> call, Throwable t) {
                // Transport failures such as a lost connection give a fixed error text instead of
                // the Throwable's message.
                callBack.onError("网络错误");
            }
        });
    }

}
