/*
 * Requests one page of invitation records through RetrofitClient.invitationList, wrapped in an
 * HttpRequest. It passes the whole InvitationListBean to onSuccess, or an error message to
 * onError. No Context is passed to the call.
 */
package com.normevia.ui.me.invite;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.InvitationListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.InvitationListRequest;

import retrofit2.Call;

/**
 * Fetches one page of the member's invitation records and passes the rows and total back.
 */
public class InviteModel extends BaseModel<InvitationListBean, InvitationListRequest> {

    InviteModel(InvitationListRequest request, CallBack<InvitationListBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(InvitationListRequest request) {
        RetrofitClient.getInstance().invitationList(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<InvitationListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<InvitationListBean>> call, HttpResult<InvitationListBean> result) {
                if (result.isSuccessful()) {
                    callBack.onSuccess(result.getData());
                } else {
                    // A reply that arrives but is not successful reports the server's msg instead
                    // of data.
                    callBack.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<InvitationListBean>> call, Throwable t) {
                // Network or parse failures all collapse into this one fixed message.
                callBack.onError("网络错误");
            }
        });
    }
}
