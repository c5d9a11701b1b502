/*
 * Fetches one member's profile. request wraps the FindMemberRequest in an HttpRequest, sends it
 * through the shared RetrofitClient's findMember call, and reports back through the CallBack kept
 * by BaseModel. InfoPresenter only constructs this model and receives the result through that
 * callback.
 */
package com.normevia.ui.me.info;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.FindMemberBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.FindMemberRequest;

import retrofit2.Call;

public class FindMemberModel extends BaseModel<FindMemberBean,FindMemberRequest> {

    public FindMemberModel(FindMemberRequest object, CallBack<FindMemberBean> callBack) {
        super(object, callBack);
    }

    @Override
    public void request(FindMemberRequest findMemberRequest) {
        RetrofitClient.getInstance().findMember(new HttpRequest<FindMemberRequest>(findMemberRequest)
                , new OnHttpResultListener<HttpResult<FindMemberBean>>() {
            @Override
            public void onResponse(Call<HttpResult<FindMemberBean>> call, HttpResult<FindMemberBean> response) {
                // A reply that arrives but is not marked successful passes on the server's own
                // message. Only a transport failure uses the fixed network-error text below.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());

                }
            }

            @Override
            public void onFailure(Call<HttpResult<FindMemberBean>> call, Throwable error) {
                callBack.onError("网络错误");
            }
        });
    }
}
