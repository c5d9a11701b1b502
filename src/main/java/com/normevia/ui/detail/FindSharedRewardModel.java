/*
 * Asks the server for the share reward of one item and reports it through the CallBack. Unlike the
 * follow and status models, it turns a successful response with no data into an error. onSuccess
 * therefore never receives null, and the presenter can read getResult() directly. Network failures
 * report a fixed network-error text.
 */
package com.normevia.ui.detail;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.FindShareRewardBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.FindShareRewardRequest;

import retrofit2.Call;

public class FindSharedRewardModel extends BaseModel<FindShareRewardBean, FindShareRewardRequest> {

    public FindSharedRewardModel(Context context, FindShareRewardRequest request, CallBack<FindShareRewardBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(FindShareRewardRequest param) {
        RetrofitClient.getInstance().findShareReward(mContext, new HttpRequest<>(param), new OnHttpResultListener<HttpResult<FindShareRewardBean>>() {
            @Override
            public void onResponse(Call<HttpResult<FindShareRewardBean>> call, HttpResult<FindShareRewardBean> response) {
                if (response.isSuccessful()) {
                    // Without this check, the presenter's data.getResult() call would throw a
                    // NullPointerException on an empty payload.
                    if (response.getData() == null) {
                        callBack.onError(response.getMsg());
                    } else {
                        callBack.onSuccess(response.getData());
                    }
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<FindShareRewardBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }

}
