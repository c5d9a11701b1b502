/*
 * Sends an all-read letter request to the server and reports the outcome through the callback
 * given at construction.
 */
package com.normevia.ui.letter;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.AllReadLetterRequest;

import retrofit2.Call;

public class ReadLetterModel extends BaseModel<BaseBean, AllReadLetterRequest> {
    ReadLetterModel(AllReadLetterRequest request, CallBack<BaseBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(AllReadLetterRequest request) {
        // A successful response passes its data to onSuccess; any other response passes the server
        // message to onError, which the letter screen shows as a toast.
        RetrofitClient.getInstance().allReadLetter(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
                // A transport failure reports a fixed network-error message instead of the
                // exception details.
                callBack.onError("网络错误");
            }
        });
    }
}
