/*
 * Sends an open-letter request through the shared Retrofit client and turns the outcome into
 * CallBack calls. The request is wrapped in an HttpRequest before it is sent. A response flagged
 * successful passes its data to onSuccess, any other response passes its server message to
 * onError, and a transport failure reports a fixed network-error message.
 */
package com.normevia.ui.letter.open;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.OpenLetterRequest;

import retrofit2.Call;

public class OpenModel extends BaseModel<BaseBean, OpenLetterRequest> {

    OpenModel(Context context, OpenLetterRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(OpenLetterRequest request) {
        RetrofitClient.getInstance().openLetter(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                // The Throwable is dropped, so the caller never sees the underlying exception
                // text, only the fixed message.
                callBack.onError("网络错误");
            }
        });
    }
}
