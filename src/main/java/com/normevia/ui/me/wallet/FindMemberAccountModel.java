/*
 * Fetches a member's account summary through RetrofitClient and reports it to the CallBack given
 * at construction. A successful HttpResult passes its data to onSuccess, and an unsuccessful one
 * passes the server's message to onError. A transport failure sends the fixed "网络错误" text to
 * onError. Each response therefore reaches exactly one of the two callback methods.
 */
package com.normevia.ui.me.wallet;

import android.support.annotation.Nullable;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.FindMemberAccountRequest;

import retrofit2.Call;

public class FindMemberAccountModel extends BaseModel<FindMemberAccountBean, FindMemberAccountRequest> {


    public FindMemberAccountModel(FindMemberAccountRequest findMemberAccountRequest, CallBack<FindMemberAccountBean> findMemberAccountBeanCallBack) {
        super(findMemberAccountRequest, findMemberAccountBeanCallBack);
    }


    @Override
    public void request(FindMemberAccountRequest findMemberAccountRequest) {
        RetrofitClient.getInstance().findMemberAccount(new HttpRequest<>(findMemberAccountRequest), new OnHttpResultListener<HttpResult<FindMemberAccountBean>>() {
            @Override
            public void onResponse(@Nullable Call<HttpResult<FindMemberAccountBean>> call, @Nullable HttpResult<FindMemberAccountBean> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    // The server's own message is forwarded, so the view shows the server's
                    // wording for rejected requests.
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(@Nullable Call<HttpResult<FindMemberAccountBean>> call, @Nullable Throwable t) {
                // The Throwable is dropped; callers see only the fixed text, not the cause.
                callBack.onError("网络错误");
            }
        });
    }
}
