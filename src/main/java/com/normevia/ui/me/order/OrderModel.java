package com.normevia.ui.me.order;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.OrderInfoListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.OrderInfoListRequest;

import retrofit2.Call;

/**
 * Loads the order info list. A reply the server marks unsuccessful passes on the server's message.
 * A transport failure passes on the fixed text "网络错误" instead.
 */
public class OrderModel extends BaseModel<OrderInfoListBean, OrderInfoListRequest> {

    public OrderModel(OrderInfoListRequest request, CallBack<OrderInfoListBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(OrderInfoListRequest request) {
        RetrofitClient.getInstance().orderInfoList(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<OrderInfoListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<OrderInfoListBean>> call, HttpResult<OrderInfoListBean> response) {
                if (response.isSuccessful()) {
                    // Passes getData as returned. It may be null, so callers handle that.
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<OrderInfoListBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
