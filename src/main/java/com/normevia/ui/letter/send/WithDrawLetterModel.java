/*
 * Asks the server to withdraw a letter through the client's withdrawLetter call and reports back
 * through a two-method CallBack. The WithdrawLetterRequest travels inside an HttpRequest envelope.
 * A successful result passes its data on, an unsuccessful one passes the server message, and a
 * failed call passes a fixed message.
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
import com.normevia.request.WithdrawLetterRequest;

import retrofit2.Call;

public class WithDrawLetterModel extends BaseModel<BaseBean, WithdrawLetterRequest> {
    public WithDrawLetterModel(Context context, WithdrawLetterRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(WithdrawLetterRequest param) {
        RetrofitClient.getInstance().withdrawLetter(mContext, new HttpRequest<>(param), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                // Any result whose isSuccessful is false goes to onError with its message, which
                // the presenter relays as withdrawLetterFail.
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
