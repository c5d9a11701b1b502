/*
 * Fetches one page of withdrawal records through RetrofitClient.findOrderPage and reports the
 * FindOrderPageBean, or an error message, to the presenter's CallBack.
 */
package com.normevia.ui.me.change.list;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.FindOrderPageBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.FindOrderPageRequest;

import retrofit2.Call;

public class GetListModel extends BaseModel<FindOrderPageBean, FindOrderPageRequest> {
    /**
     * Unlike GetModel and GetDeleteModel, this constructor takes no Context, and findOrderPage is
     * called without one.
     */
    GetListModel(FindOrderPageRequest request, CallBack<FindOrderPageBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(FindOrderPageRequest request) {
        RetrofitClient.getInstance().findOrderPage(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<FindOrderPageBean>>() {
            @Override
            public void onResponse(Call<HttpResult<FindOrderPageBean>> call, HttpResult<FindOrderPageBean> response) {
                // Unsuccessful replies forward the server message; only successful ones hand their
                // data on.
                if (response.isSuccessful()){
                    callBack.onSuccess(response.getData());
                }else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<FindOrderPageBean>> call, Throwable t) {
                // Transport failures map to a fixed network-error message, and the Throwable is
                // dropped.
                callBack.onError("网络错误");
            }
        });
    }
}
