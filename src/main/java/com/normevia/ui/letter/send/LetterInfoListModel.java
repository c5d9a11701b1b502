/*
 * Fetches one page of letter rows from the server for the send-side list and reports the page, or
 * an error string, through the supplied CallBack. Unlike the other models here, it is built
 * without a Context and calls the client's letterInfoList without one. On success the response
 * data, a LetterInfoListBean, goes straight to onSuccess; a non-successful result forwards the
 * server message.
 */
package com.normevia.ui.letter.send;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.LetterInfoListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.LetterInfoListRequest;

import retrofit2.Call;

/**
 * Letter列表Model
 */

public class LetterInfoListModel extends BaseModel<LetterInfoListBean, LetterInfoListRequest> {

    public LetterInfoListModel(LetterInfoListRequest param, CallBack<LetterInfoListBean> callBack) {
        super(param, callBack);
    }

    @Override
    public void request(LetterInfoListRequest param) {
        RetrofitClient.getInstance().letterInfoList(new HttpRequest<>(param), new OnHttpResultListener<HttpResult<LetterInfoListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<LetterInfoListBean>> call, HttpResult<LetterInfoListBean> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<LetterInfoListBean>> call, Throwable t) {
                // Transport failures collapse to one fixed message whatever their cause.
                callBack.onError("网络错误");
            }
        });
    }
}
