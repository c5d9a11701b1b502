/*
 * Fetches one page of income records through the shared Retrofit client and reports back once. A
 * successful reply passes on the page data, a reply flagged unsuccessful passes on the server's
 * message, and a transport failure passes on a fixed network-error message.
 */
package com.normevia.ui.me.income_detail;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.IncomeDetailBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.IncomeDetailRequest;

import retrofit2.Call;

public class IncomeListModel extends BaseModel<IncomeDetailBean , IncomeDetailRequest> {

    protected IncomeListModel(IncomeDetailRequest request, CallBack<IncomeDetailBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(IncomeDetailRequest request) {
        RetrofitClient.getInstance().incomeList(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<IncomeDetailBean>>() {
            @Override
            public void onResponse(Call<HttpResult<IncomeDetailBean>> call, HttpResult<IncomeDetailBean> response) {
                if(response.isSuccessful()){
                    // The whole page object goes to the presenter, which passes its rows on to the
                    // view.
                    callBack.onSuccess(response.getData());
                }else{
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<IncomeDetailBean>> call, Throwable t) {
                // The cause is discarded; the presenter's rollback and the view's toast see only
                // this text.
                callBack.onError("网络错误");
            }
        });

    }
}
