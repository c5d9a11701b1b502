/*
 * Fetches one release's detail over the Retrofit client and reports it through the CallBack. A
 * response flagged successful still counts as an error unless both the data and its release part
 * are present. As a result, onSuccess always delivers a bean whose getRelease() is non-null, and
 * the view never gets a detail without its release.
 */
package com.normevia.ui.detail;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.ReleaseInfoDetailBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.ReleaseInfoDetailRequest;

import retrofit2.Call;

public class DetailModel extends BaseModel<ReleaseInfoDetailBean, ReleaseInfoDetailRequest> {

    public DetailModel(Context context, ReleaseInfoDetailRequest request, CallBack<ReleaseInfoDetailBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(ReleaseInfoDetailRequest param) {
        RetrofitClient.getInstance().releaseInfoDetail(mContext, new HttpRequest<>(param), new OnHttpResultListener<HttpResult<ReleaseInfoDetailBean>>() {
            @Override
            public void onResponse(Call<HttpResult<ReleaseInfoDetailBean>> call, HttpResult<ReleaseInfoDetailBean> response) {
                if (response.isSuccessful()) {
                    // For example, a success flag of true with data whose release is null goes to
                    // onError with the server's message, so the view shows a load failure instead
                    // of a blank detail.
                    if (response.getData() == null || response.getData().getRelease() == null) {
                        callBack.onError(response.getMsg());
                    } else {
                        callBack.onSuccess(response.getData());
                    }
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ReleaseInfoDetailBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }

}
