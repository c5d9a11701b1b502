/*
 * Clears a wallet's trade records by sending a DeleteWalletRequest through
 * RetrofitClient.deleteWallet, together with the base class's mContext. A success forwards the
 * response data to onSuccess, and a server-side failure forwards the server's message to onError.
 * A transport failure sends the fixed "网络错误" text to onError. The presenter therefore needs only
 * the two callback methods.
 */
package com.normevia.ui.me.wallet;

import android.content.Context;
import android.support.annotation.Nullable;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.DeleteWalletRequest;

import retrofit2.Call;

public class MyWalletDeleteModel extends BaseModel<BaseBean, DeleteWalletRequest> {


    public MyWalletDeleteModel(Context context, DeleteWalletRequest deleteWalletRequest, CallBack<BaseBean> deleteWallet) {
        super(context, deleteWalletRequest, deleteWallet);
    }

    @Override
    public void request(DeleteWalletRequest walletRequest) {

        // This call takes a context, unlike the account fetch, which is why the constructor uses
        // the context-taking base constructor.
        RetrofitClient.getInstance().deleteWallet(mContext, new HttpRequest<>(walletRequest), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(@Nullable Call<HttpResult<BaseBean>> call, @Nullable HttpResult<BaseBean> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(@Nullable Call<HttpResult<BaseBean>> call, @Nullable Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
