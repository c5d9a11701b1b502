/*
 * Submits a draft for sending via the client's draftSend call, using a Context and a
 * DraftSendRequest wrapped in an HttpRequest envelope. The HttpResult is split on isSuccessful:
 * its data goes to onSuccess, otherwise its message goes to onError. A failed call yields a fixed
 * message.
 */
package com.normevia.ui.letter.send;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.DraftSendRequest;

import retrofit2.Call;

public class SendLetterModel extends BaseModel<BaseBean, DraftSendRequest> {
    public SendLetterModel(Context context, DraftSendRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(DraftSendRequest param) {
        RetrofitClient.getInstance().draftSend(mContext, new HttpRequest<>(param), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                // The success check reads the result envelope's own flag, so a delivered response
                // can still land in onError.
                if (response.isSuccessful()) {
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
