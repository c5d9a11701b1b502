/*
 * Sends a delete-letter request through the shared Retrofit client and turns its outcome into the
 * two-method CallBack contract. The request object is wrapped in an HttpRequest envelope. A
 * response flagged successful hands its data to onSuccess, and a server-side refusal hands the
 * server message to onError. A transport failure reports a fixed message to onError.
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
import com.normevia.request.DeleteLetterRequest;

import retrofit2.Call;

public class DeleteLetterModel extends BaseModel<BaseBean, DeleteLetterRequest> {
    public DeleteLetterModel(Context context, DeleteLetterRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(DeleteLetterRequest param) {
        RetrofitClient.getInstance().deleteLetter(mContext, new HttpRequest<>(param), new OnHttpResultListener<HttpResult<BaseBean>>() {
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
                // Only this fixed text reaches the caller; the Throwable's details are not passed
                // on.
                callBack.onError("网络错误");
            }
        });
    }
}
