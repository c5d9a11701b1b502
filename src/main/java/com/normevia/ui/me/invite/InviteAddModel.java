/*
 * Sends the code-conversion request through RetrofitClient.invitationAdd, wrapped in an
 * HttpRequest. It turns the reply into exactly one callback call: the data when the result is
 * successful, the server's msg otherwise, and a fixed network-error text when the call itself
 * fails.
 */
package com.normevia.ui.me.invite;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.InvitationAddBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.InvitationAddRequest;

import retrofit2.Call;

/**
 * Converts an invitation code (rest/member/invitation/add.do), with a progress dialog.
 */
public class InviteAddModel extends BaseModel<InvitationAddBean, InvitationAddRequest> {

    /**
     * Unlike InviteModel, it takes a Context, which request() passes on to invitationAdd.
     */
    InviteAddModel(Context context, InvitationAddRequest request, CallBack<InvitationAddBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(InvitationAddRequest request) {
        RetrofitClient.getInstance().invitationAdd(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<InvitationAddBean>>() {
            @Override
            public void onResponse(Call<HttpResult<InvitationAddBean>> call, HttpResult<InvitationAddBean> result) {
                if (result.isSuccessful()) {
                    callBack.onSuccess(result.getData());
                } else {
                    // An unsuccessful result gives the server's message and no data.
                    callBack.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<InvitationAddBean>> call, Throwable t) {
                // Every transport failure gives the same text, and the Throwable is not passed on.
                callBack.onError("网络错误");
            }
        });
    }
}
