/*
 * Deletes one message. The request holding the message id is wrapped in an HttpRequest and sent
 * through RetrofitClient's delete call together with mContext. The reply becomes one callback:
 * success with the result data, or an error carrying either the server message or a fixed
 * network-error text.
 */
package com.normevia.ui.me.msg.detail;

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

public class MsgDeleteModel extends BaseModel<BaseBean, DeleteMessageRequest> {

    MsgDeleteModel(Context context,
                   DeleteMessageRequest data, CallBack<BaseBean> callBack) {
        super(context, data, callBack);
    }

    @Override
    public void request(DeleteMessageRequest data) {
        RetrofitClient.getInstance().deleteMessage(mContext, new HttpRequest<>(data), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> result) {
                if (result.isSuccessful()) {
                    // The presenter ignores this data and reacts only to success itself.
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
