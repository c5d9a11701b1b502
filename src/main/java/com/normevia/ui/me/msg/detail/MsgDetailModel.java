/*
 * Loads one message's detail for the detail screen. The request holding the id is wrapped in an
 * HttpRequest and sent through RetrofitClient's message-read call with mContext. The reply becomes
 * a single callback on the CallBack that MsgDetailPresenter supplies. It works like the delete
 * model beside it and differs only in request, endpoint and result type.
 */
package com.normevia.ui.me.msg.detail;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.MessageReadBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.MessageReadRequest;

import retrofit2.Call;

public class MsgDetailModel extends BaseModel<MessageReadBean, MessageReadRequest> {

    MsgDetailModel(Context context,
                   MessageReadRequest data, CallBack<MessageReadBean> callBack) {
        super(context, data, callBack);
    }

    @Override
    public void request(MessageReadRequest data) {
        RetrofitClient.getInstance().messageRead(mContext, new HttpRequest<>(data),
                                                 new OnHttpResultListener<HttpResult<MessageReadBean>>() {
                                                     @Override
                                                     public void onResponse(Call<HttpResult<MessageReadBean>> call, HttpResult<MessageReadBean> result) {
                                                         // A successful result hands its data on, and the
                                                         // presenter passes it to getDetailSuccess. Otherwise
                                                         // the server message goes to getDetailFail. A
                                                         // transport failure reports a fixed network-error
                                                         // text, because no server message exists.
                                                         if (result.isSuccessful()) {
                                                             callBack.onSuccess(result.getData());
                                                         } else {
                                                             callBack.onError(result.getMsg());
                                                         }

                                                     }

                                                     @Override
                                                     public void onFailure(Call<HttpResult<MessageReadBean>> call, Throwable t) {
                                                         callBack.onError("网络错误");
                                                     }
                                                 });
    }
}
