/*
 * Fetches one page of followed users through RetrofitClient and turns the reply into a call on the
 * callback held by BaseModel.
 */
package com.normevia.ui.me.follow;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.FindFollowUserListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.FindFollowUserListRequest;

import retrofit2.Call;

public class FollowModel extends BaseModel<FindFollowUserListBean, FindFollowUserListRequest> {
    FollowModel(FindFollowUserListRequest request, CallBack<FindFollowUserListBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(FindFollowUserListRequest request) {
        RetrofitClient.getInstance().findFollowUserList(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<FindFollowUserListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<FindFollowUserListBean>> call, HttpResult<FindFollowUserListBean> response) {
                // A reply marked successful passes its data on; otherwise the server's message
                // goes to onError.
                if (response.isSuccessful()) callBack.onSuccess(response.getData());
                else callBack.onError(response.getMsg());
            }

            @Override
            public void onFailure(Call<HttpResult<FindFollowUserListBean>> call, Throwable t) {
                // Transport failures drop the Throwable and report a fixed network-error message
                // instead.
                callBack.onError("网络错误");
            }
        });
    }
}
