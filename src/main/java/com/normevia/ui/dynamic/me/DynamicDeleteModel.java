/*
 * Sends one delete request for a post and converts the HTTP outcome into the caller's CallBack. A
 * successful HttpResult passes its data to onSuccess, while a rejected result or a transport
 * failure goes to onError with a message string.
 */
package com.normevia.ui.dynamic.me;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.DeleteDynamicRequest;

import retrofit2.Call;

public class DynamicDeleteModel extends BaseModel<BaseBean, DeleteDynamicRequest> {

    public DynamicDeleteModel(Context context, DeleteDynamicRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    /**
     * Wraps the request bean in an HttpRequest and hands it to RetrofitClient together with the
     * context held by BaseModel. MyDynamicPresenter only constructs this model and never calls
     * request itself.
     */
    @Override
    public void request(DeleteDynamicRequest bean) {
        RetrofitClient.getInstance().deleteDynamic(mContext, new HttpRequest<>(bean), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> httpResult) {
                // A response that arrives but is not successful reports the server's message. The
                // presenter then passes that text to the view unchanged.
                if (httpResult.isSuccessful()) {
                    callBack.onSuccess(httpResult.getData());
                } else {
                    callBack.onError(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                // This is reached when no usable response came back at all, so a fixed
                // network-error text is reported instead of any server message.
                callBack.onError("网络错误");
            }
        });
    }
}
