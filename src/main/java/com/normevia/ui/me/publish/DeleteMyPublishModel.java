/*
 * Sends a request that deletes one release, wrapping the given DeleteReleaseRequest in an
 * HttpRequest and reporting to the CallBack. A successful reply passes its data on, an
 * unsuccessful reply passes the server's message, and a transport failure passes a fixed
 * network-error text.
 */
package com.normevia.ui.me.publish;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.DeleteReleaseRequest;

import retrofit2.Call;

public class DeleteMyPublishModel extends BaseModel<BaseBean, DeleteReleaseRequest> {

    DeleteMyPublishModel(Context mContext, DeleteReleaseRequest request, CallBack<BaseBean> callBack) {
        super(mContext, request, callBack);
    }

    @Override
    public void request(DeleteReleaseRequest request) {
        RetrofitClient.getInstance().deleteRelease(mContext, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                // A reply that arrives but is not flagged successful still counts as an error, and
                // the server's own message goes to the caller for display.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                // The Throwable is dropped, so callers see only the fixed network-error string for
                // this case.
                callBack.onError("网络错误");
            }
        });
    }
}
