/*
 * Loads one page of register-list rows for the presenter. request wraps the RegisterListRequest,
 * which carries the page, page size, inviter id and an optional time range, in an HttpRequest and
 * calls RetrofitClient.registerList.
 */
package com.normevia.ui.me.register_list;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.RegisterListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.RegisterListRequest;

import retrofit2.Call;

public class RegisterListModel extends BaseModel<RegisterListBean,RegisterListRequest> {
    protected RegisterListModel(RegisterListRequest params, CallBack<RegisterListBean> callBack) {
        super(params, callBack);
    }

    @Override
    public void request(RegisterListRequest params) {
        RetrofitClient.getInstance()
                .registerList(new HttpRequest<>(params), new OnHttpResultListener<HttpResult<RegisterListBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<RegisterListBean>> call, HttpResult<RegisterListBean> response) {
                        // isSuccessful picks the callback, so a reply that arrives but reports
                        // failure reaches onError with the server's message instead of empty rows.
                        if(response.isSuccessful()){
                            callBack.onSuccess(response.getData());
                        }else{
                            callBack.onError(response.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Call<HttpResult<RegisterListBean>> call, Throwable t) {
                        // A failed call has no HttpResult, so a fixed message is reported instead
                        // of a server message.
                        callBack.onError("网络错误");
                    }
                });
    }
}
