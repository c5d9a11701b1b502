/*
 * Loads a trade list through RetrofitClient.tradeList and hands the TradeListBean to the callback
 * on success. An unsuccessful HttpResult sends the server's message to onError. A transport
 * failure sends the fixed "网络错误" text to onError. The constructor takes a context for the base
 * class, but tradeList is not given it.
 */
package com.normevia.ui.me.wallet;

import android.content.Context;
import android.support.annotation.Nullable;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.TradeListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.TradeListRequest;

import retrofit2.Call;

public class MyWalletModel extends BaseModel<TradeListBean, TradeListRequest> {

    public MyWalletModel(Context context, TradeListRequest accountWalletRequest, CallBack<TradeListBean> accountWalletCallBack) {
        super(context, accountWalletRequest, accountWalletCallBack);
    }

    @Override
    public void request(TradeListRequest accountWalletRequest) {

        // Each call of request starts a new network call; nothing here cancels an earlier one.
        RetrofitClient.getInstance().tradeList(new HttpRequest<>(accountWalletRequest), new OnHttpResultListener<HttpResult<TradeListBean>>() {
            @Override
            public void onResponse(@Nullable Call<HttpResult<TradeListBean>> call, @Nullable HttpResult<TradeListBean> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(@Nullable Call<HttpResult<TradeListBean>> call, @Nullable Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
