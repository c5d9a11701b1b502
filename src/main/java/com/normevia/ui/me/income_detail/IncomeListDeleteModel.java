/*
 * Sends an income-record deletion request over the shared Retrofit client and reduces the reply to
 * one callback. A successful reply passes on the server's data, a reply flagged as failed passes
 * on the server's own message, and a call that fails outright passes on a fixed network-error
 * message.
 */
package com.normevia.ui.me.income_detail;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.IncomeListDeleteRequest;

import retrofit2.Call;

public class IncomeListDeleteModel extends BaseModel<BaseBean, IncomeListDeleteRequest> {

    /**
     * Unlike the add-flower model, this passes no Context to the base class or to the client.
     */
    protected IncomeListDeleteModel(IncomeListDeleteRequest request, CallBack<BaseBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(IncomeListDeleteRequest request) {
        RetrofitClient.getInstance().deleteIncome(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                if(response.isSuccessful()){
                    callBack.onSuccess(response.getData());
                }else{
                    // A reply that arrives but is flagged unsuccessful is reported as an error
                    // with the server's text.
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
