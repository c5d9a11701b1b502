/*
 * Sends a delete request for register-list rows and reports the outcome through the CallBack held
 * by BaseModel. request wraps the RegisterListDeleteRequest in an HttpRequest and passes it to
 * RetrofitClient.deleteRegisterList. A successful HttpResult gives its data to onSuccess, and an
 * unsuccessful one gives the server's message to onError.
 */
package com.normevia.ui.me.register_list;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.RegisterListDeleteRequest;

import retrofit2.Call;

public class DeleteModel extends BaseModel<BaseBean, RegisterListDeleteRequest> {
    protected DeleteModel(RegisterListDeleteRequest params, CallBack<BaseBean> callBack) {
        super(params, callBack);
    }

    @Override
    public void request(RegisterListDeleteRequest params) {
        RetrofitClient.getInstance()
                .deleteRegisterList(new HttpRequest<>(params), new OnHttpResultListener<HttpResult<BaseBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                        if(response.isSuccessful()){
                            callBack.onSuccess(response.getData());
                        }else{
                            callBack.onError(response.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                        // A transport failure has no HttpResult to read a message from, so a fixed
                        // message goes to onError.
                        callBack.onError("网络错误");
                    }
                });
    }
}
