/*
 * Posts a BlackInfoAddRequest through RetrofitClient.blackInfoAdd with mContext. In BlackActivity
 * the request carries the current member id and the onlyId of the member to block. BlackActivity
 * opens the blacklist only from onSuccess. A transport failure also ends in onError, with a fixed
 * network-error text, so the caller can tell it from a server refusal only by the message.
 */
package com.normevia.ui.me.black;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.BlackInfoAddRequest;

import retrofit2.Call;

/**
 * Adds one member to the blacklist. On success it reports the response data; otherwise it reports
 * the server message.
 */
public class BlackInfoAddModel extends BaseModel<BaseBean, BlackInfoAddRequest> {

    /**
     * Package-private. Construction is the only call BlackActivity makes on it.
     */
    BlackInfoAddModel(Context context, BlackInfoAddRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(BlackInfoAddRequest blackInfoAddRequest) {
        RetrofitClient.getInstance().blackInfoAdd(mContext, new HttpRequest<>(blackInfoAddRequest), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> result) {
                // The data passed to onSuccess may be null, and BlackActivity does not read it.
                if (result.isSuccessful()) {
                    callBack.onSuccess(result.getData());
                } else {
                    callBack.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
