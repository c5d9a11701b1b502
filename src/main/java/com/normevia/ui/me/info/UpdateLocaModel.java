/*
 * Sends a location update for a member. request wraps the UpdateMemberLocRequest in an
 * HttpRequest, posts it through the RetrofitClient updateMember call, and reports through the
 * CallBack kept by BaseModel.
 */
package com.normevia.ui.me.info;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.UpdateMemberLocRequest;

import retrofit2.Call;

public class UpdateLocaModel extends BaseModel<BaseBean, UpdateMemberLocRequest>   {
    public UpdateLocaModel(UpdateMemberLocRequest object, CallBack<BaseBean> callBack) {
        super(object, callBack);
    }

    @Override
    public void request(UpdateMemberLocRequest updateMemberLocRequest) {
        RetrofitClient.getInstance().updateMember(new HttpRequest<UpdateMemberLocRequest>(updateMemberLocRequest)
                , new OnHttpResultListener<HttpResult<BaseBean>>() {

            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                // A reply not marked successful forwards the server's message; only a transport
                // failure gets the fixed network-error text below.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());

                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable error) {
                callBack.onError("网络错误");
            }
        });
    }
}
