/*
 * Deletes one withdrawal record by id through RetrofitClient.deleteWithdraw. Replies are handled
 * as in GetModel: successful replies go to onSuccess, and others go to onError with the server
 * message.
 */
package com.normevia.ui.me.change.list;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.DeleteMessageRequest;

import retrofit2.Call;

public class GetDeleteModel extends BaseModel<BaseBean, DeleteMessageRequest> {

    GetDeleteModel(Context context, DeleteMessageRequest deleteMessageRequest, CallBack<BaseBean> callBack) {
        super(context, deleteMessageRequest, callBack);
    }

    @Override
    public void request(DeleteMessageRequest deleteMessageRequest) {
        // mContext, the request wrapped in HttpRequest, and a listener are passed to
        // deleteWithdraw; the listener reports back on the presenter's CallBack.
        RetrofitClient.getInstance().deleteWithdraw(mContext, new HttpRequest<>(deleteMessageRequest), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                if (response.isSuccessful()){
                    callBack.onSuccess(response.getData());
                }else{
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                // Any transport failure becomes the same fixed network-error message; the
                // Throwable is not passed on.
                callBack.onError("网络错误");
            }
        });
    }
}
