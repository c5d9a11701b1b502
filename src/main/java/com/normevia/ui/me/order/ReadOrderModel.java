package com.normevia.ui.me.order;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.AllReadOrderRequest;

import retrofit2.Call;

/**
 * Marks orders read by relationIdMemberId. An unsuccessful reply passes on the server message, and
 * a transport failure passes on "网络错误".
 */
public class ReadOrderModel extends BaseModel<BaseBean, AllReadOrderRequest> {

    ReadOrderModel(AllReadOrderRequest request, CallBack<BaseBean> callBack) {
        super(request, callBack);
    }


    @Override
    public void request(AllReadOrderRequest request) {
        RetrofitClient.getInstance().allReadOrder(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                if (response.isSuccessful()) {
                    // getData is forwarded unchecked and may be null.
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
