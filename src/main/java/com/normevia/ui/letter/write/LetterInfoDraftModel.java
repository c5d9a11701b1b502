/*
 * Saves a letter as a draft through the client's infoDraft call and maps the result onto the
 * CallBack. Its constructor is package-private, so only code in the write package can build one.
 * Successful results forward their data, unsuccessful ones their message, and failed calls a fixed
 * message.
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
import com.normevia.request.InfoDraftRequest;

import retrofit2.Call;

public class LetterInfoDraftModel extends BaseModel<BaseBean, InfoDraftRequest> {

    LetterInfoDraftModel(Context context, InfoDraftRequest param, CallBack<BaseBean> callBack) {
        super(context, param, callBack);
    }

    @Override
    public void request(InfoDraftRequest param) {
        RetrofitClient.getInstance().infoDraft(mContext, new HttpRequest<>(param), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                // isSuccessful on the envelope separates saved drafts from server refusals.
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
