/*
 * Fetches a registration count as a TodayRegisterNumberBean and reports it through the BaseModel
 * CallBack. request wraps the TodayIncomeRequest in an HttpRequest for
 * RetrofitClient.todayRegister. A successful HttpResult passes its data to onSuccess, a failed one
 * passes the server message to onError, and a network failure passes a fixed message. The
 * presenter uses this one model for both the overall and the per-day count, which differ only in
 * whether the request carries a creation date.
 */
package com.normevia.ui.me.register_list;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.TodayRegisterNumberBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.TodayIncomeRequest;

import retrofit2.Call;

public class RegisterCountModel extends BaseModel<TodayRegisterNumberBean,TodayIncomeRequest> {
    protected RegisterCountModel(TodayIncomeRequest params, CallBack<TodayRegisterNumberBean> callBack) {
        super(params, callBack);
    }

    @Override
    public void request(TodayIncomeRequest params) {
        RetrofitClient.getInstance()
                .todayRegister(new HttpRequest<>(params), new OnHttpResultListener<HttpResult<TodayRegisterNumberBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<TodayRegisterNumberBean>> call, HttpResult<TodayRegisterNumberBean> response) {
                        if(response.isSuccessful()){
                            callBack.onSuccess(response.getData());
                        }else{
                            callBack.onError(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<TodayRegisterNumberBean>> call, Throwable t) {
                        callBack.onError("网络错误");
                    }
                });
    }
}
