/*
 * Posts a finished letter to the server via the client's letterInfoAdd call, using a request whose
 * image URLs the write presenter has already filled in. The HttpResult flag decides between
 * onSuccess with the response data and onError with the server message. Transport failures report
 * a fixed message.
 */
package com.normevia.ui.letter.write;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.LetterInfoAddRequest;

import retrofit2.Call;

/**
 * 发出信件Model
 */

public class LetterInfoAddModel extends BaseModel<BaseBean, LetterInfoAddRequest> {

    public LetterInfoAddModel(Context context, LetterInfoAddRequest param, CallBack<BaseBean> callBack) {
        super(context, param, callBack);
    }

    @Override
    public void request(LetterInfoAddRequest param) {
        RetrofitClient.getInstance().letterInfoAdd(mContext, new HttpRequest<>(param), new OnHttpResultListener<HttpResult<BaseBean>>() {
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
                // The cause held in the Throwable is not passed on; callers see only this text.
                callBack.onError("网络错误");
            }
        });
    }
}
