/*
 * Wraps the UpdateMemberRequest in an HttpRequest and posts it through RetrofitClient.updateMember
 * with mContext. The result flag picks the callback: onSuccess gets the data unchanged, possibly
 * null, and onError gets the server message. A transport failure also goes to onError, with a
 * fixed network-error text, so onError covers both a refused save and a request that never got a
 * reply.
 */
package com.normevia.ui.me.info;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.UpdateMemberRequest;

import retrofit2.Call;

/**
 * Saves the edited profile through RetrofitClient.updateMember, with a progress dialog on the
 * given Context, and reports the result through the CallBack.
 */
public class UpdateMemberModel extends BaseModel<BaseBean, UpdateMemberRequest> {

    /**
     * Package-private, so only code in this package can build it. The Context is kept by BaseModel
     * as mContext.
     */
    UpdateMemberModel(Context context, UpdateMemberRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(UpdateMemberRequest updateMemberRequest) {
        RetrofitClient.getInstance().updateMember(mContext, new HttpRequest<>(updateMemberRequest), new OnHttpResultListener<HttpResult<BaseBean>>() {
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
