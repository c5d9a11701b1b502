/*
 * Sends one add-flower request over the shared Retrofit client and turns the reply into a single
 * callback. A successful reply passes on the server's data, a reply flagged as failed passes on
 * the server's message, and a failed call passes on a fixed network-error message.
 */
package com.normevia.ui.me.gift;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.SendFlowerAddRequest;

import retrofit2.Call;

public class SendFlowerAddModel extends BaseModel<BaseBean, SendFlowerAddRequest> {

    SendFlowerAddModel(Context context,
            SendFlowerAddRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(SendFlowerAddRequest request) {
        RetrofitClient.getInstance().sendflowerAdd(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                // A reply that arrives but is flagged unsuccessful still goes to onError, carrying
                // the server's text.
                if(response.isSuccessful()){
                    callBack.onSuccess(response.getData());
                }else{
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                // The Throwable is dropped; the caller only gets the fixed message.
                callBack.onError("网络错误");
            }
        });

    }
}
