/*
 * Fetches one page of the rows that NamesActivity lists, through RetrofitClient.blackInfoList, and
 * reports back with exactly one callback call. That call is onSuccess with the page bean, or
 * onError with the server message or a fixed network-error text. It takes no Context, so the
 * client call gets none.
 */
package com.normevia.ui.me.names;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BlackInfoListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.BlackInfoListRequest;

import retrofit2.Call;

public class BlackInfoListModel extends BaseModel<BlackInfoListBean, BlackInfoListRequest> {
    BlackInfoListModel(BlackInfoListRequest request, CallBack<BlackInfoListBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(BlackInfoListRequest blackInfoListRequest) {
        RetrofitClient.getInstance().blackInfoList(new HttpRequest<>(blackInfoListRequest), new OnHttpResultListener<HttpResult<BlackInfoListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BlackInfoListBean>> call, HttpResult<BlackInfoListBean> result) {
                // The presenter uses the bean passed to onSuccess for both its rows and its total
                // count.
                if (result.isSuccessful()){
                    callBack.onSuccess(result.getData());
                }else {
                    callBack.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BlackInfoListBean>> call, Throwable t) {
                // Every transport failure maps to the same fixed text, so the view cannot tell one
                // kind of network failure from another.
                callBack.onError("网络错误");
            }
        });
    }
}
