/*
 * Looks up a member's release over Retrofit and reports it to the callback given at construction.
 * A successful HttpResult hands its data to onSuccess unchecked, an unsuccessful one hands its
 * message to onError, and a transport failure reports the fixed text "网络错误". DynamicActivity
 * treats a null or failed result as a reason to fall back to the member's info screen.
 */
package com.normevia.ui.dynamic;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.FindUserReleaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.FindUserReleaseRequest;

import retrofit2.Call;

public class FindUserReleaseModel extends BaseModel<FindUserReleaseBean,FindUserReleaseRequest>{

    public FindUserReleaseModel(FindUserReleaseRequest request, CallBack<FindUserReleaseBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(FindUserReleaseRequest request) {
        RetrofitClient.getInstance().findUserRelease(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<FindUserReleaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<FindUserReleaseBean>> call, HttpResult<FindUserReleaseBean> result) {
                if (result.isSuccessful()){
                    callBack.onSuccess(result.getData());
                }else {
                    callBack.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<FindUserReleaseBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
