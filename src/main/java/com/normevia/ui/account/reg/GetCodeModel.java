/*
 * Sends a verification-code request for a phone number and turns the reply into a single callback
 * call. A successful HttpResult passes its data to onSuccess. An unsuccessful one passes the
 * server's message to onError. A transport failure passes a fixed network-error text to onError,
 * so the caller always gets a plain string on failure.
 */
package com.normevia.ui.account.reg;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.GetCodeRequest;

import retrofit2.Call;

public class GetCodeModel extends BaseModel<BaseBean, GetCodeRequest> {
    /**
     * Package-private, so only code in this package, such as RegPresenter, can construct it;
     * RegPresenter never calls request itself and only constructs the model.
     */
    GetCodeModel(Context context, GetCodeRequest request, CallBack<BaseBean> callBack) {
        super(context, request, callBack);
    }

    @Override
    public void request(GetCodeRequest request) {
        RetrofitClient.getInstance().sendCode(mContext, new HttpRequest<>(request),
                new OnHttpResultListener<HttpResult<BaseBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                        if (response.isSuccessful()) {
                            callBack.onSuccess(response.getData());
                        } else {
                            callBack.onError(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                        callBack.onError("网络错误");
                    }
                });
    }
}
