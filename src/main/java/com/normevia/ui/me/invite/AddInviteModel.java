/*
 * Wraps the AddInvitingRequest in an HttpRequest and sends it through RetrofitClient.addInviting
 * with the Context that BaseModel keeps as mContext. A successful reply forwards its data,
 * possibly null, to onSuccess. A server refusal forwards its message to onError, and a transport
 * failure forwards a fixed network-error text, so onError covers both cases.
 */
package com.normevia.ui.me.invite;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.AddInvitingRequest;

import retrofit2.Call;

/**
 * Records an invitation of the member with the given ID (rest/member/invitation/addInviting.do).
 */
public class AddInviteModel extends BaseModel<BaseBean, AddInvitingRequest> {

    /**
     * Package-private, so only code in this package can build it.
     */
    AddInviteModel(Context context, AddInvitingRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(AddInvitingRequest request) {
        RetrofitClient.getInstance().addInviting(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> result) {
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
