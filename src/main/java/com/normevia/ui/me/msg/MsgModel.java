/*
 * Fetches one page of the message list. The given request is wrapped in an HttpRequest and sent
 * through the shared RetrofitClient's message-list call. The reply becomes exactly one callback:
 * onSuccess with the page data when the result reports success, or onError otherwise. MsgPresenter
 * creates one model per request and passes the request and callback through the constructor.
 */
package com.normevia.ui.me.msg;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.MessageListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.MessageListRequest;

import retrofit2.Call;

public class MsgModel extends BaseModel<MessageListBean, MessageListRequest> {

    MsgModel(MessageListRequest data,
             CallBack<MessageListBean> callBack) {
        super(data, callBack);
    }

    @Override
    public void request(MessageListRequest data) {
        RetrofitClient.getInstance().messageList(new HttpRequest<>(data),
                                                 new OnHttpResultListener<HttpResult<MessageListBean>>() {
                                                     @Override
                                                     public void onResponse(Call<HttpResult<MessageListBean>> call, HttpResult<MessageListBean> result) {
                                                         // The page data goes to the presenter unchanged, and
                                                         // any unsuccessful result is reported with the
                                                         // server's own message.
                                                         if (result.isSuccessful()) {
                                                             callBack.onSuccess(result.getData());
                                                         } else {
                                                             callBack.onError(result.getMsg());
                                                         }
                                                     }

                                                     @Override
                                                     public void onFailure(Call<HttpResult<MessageListBean>> call, Throwable t) {
                                                         // A transport failure has no server message, so a
                                                         // fixed network-error text is reported instead.
                                                         callBack.onError("网络错误");
                                                     }
                                                 });
    }
}
