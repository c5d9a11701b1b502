/*
 * Fetches one page of feed posts over Retrofit and hands the result to the callback given at
 * construction. request picks one of two endpoints by isMe(): 1 selects the member's own list, and
 * any other value selects the general list. Both paths unwrap HttpResult the same way. A
 * successful result passes its data to onSuccess and an unsuccessful one passes its message to
 * onError, while a transport failure reports the fixed text "网络错误".
 */
package com.normevia.ui.dynamic;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.DynamicInfoListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.DynamicInfoListRequest;

import retrofit2.Call;

public class DynamicModel extends BaseModel<DynamicInfoListBean, DynamicInfoListRequest> {

    public DynamicModel(DynamicInfoListRequest request, CallBack<DynamicInfoListBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(DynamicInfoListRequest request) {
        // The early return stops a request for one's own posts from also falling through to the
        // general list call.
        if (request.isMe() == 1) {
            RetrofitClient.getInstance().dynamicFindMyList(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<DynamicInfoListBean>>() {
                @Override
                public void onResponse(Call<HttpResult<DynamicInfoListBean>> call, HttpResult<DynamicInfoListBean> result) {
                    // An unsuccessful result is a server answer that was received and parsed,
                    // unlike onFailure below, which Retrofit calls when no response could be
                    // obtained or read.
                    if (result.isSuccessful()) {
                        callBack.onSuccess(result.getData());
                    } else {
                        callBack.onError(result.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<DynamicInfoListBean>> call, Throwable t) {
                    callBack.onError("网络错误");
                }
            });
            return;
        }
        RetrofitClient.getInstance().dynamicInfoList(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<DynamicInfoListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<DynamicInfoListBean>> call, HttpResult<DynamicInfoListBean> result) {
                if (result.isSuccessful()) {
                    callBack.onSuccess(result.getData());
                } else {
                    callBack.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<DynamicInfoListBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }

}
