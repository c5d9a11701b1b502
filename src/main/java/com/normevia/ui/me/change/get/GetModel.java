/*
 * Sends one withdrawal order to the server through RetrofitClient.insertOrder, wrapping the
 * request in HttpRequest, and turns the reply into a CallBack result for GetPresenter.
 */
package com.normevia.ui.me.change.get;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.InsertOrderRequest;

import retrofit2.Call;

public class GetModel extends BaseModel<BaseBean, InsertOrderRequest> {

    GetModel(Context context, InsertOrderRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(InsertOrderRequest request) {
        RetrofitClient.getInstance().insertOrder(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                // A reply that arrives but is not successful passes the server's message to
                // onError; only successful replies reach onSuccess with their data.
                if (response.isSuccessful()){
                    callBack.onSuccess(response.getData());
                }else{
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                // Transport failures drop the Throwable and report a fixed network-error message.
                callBack.onError("网络错误");
            }
        });
    }

}
