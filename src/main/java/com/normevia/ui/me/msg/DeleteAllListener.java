/*
 * Handles the reply to the clear-all request that MsgActivity sends. A successful result refreshes
 * that activity's list, a failed result toasts the server message, and a transport failure toasts
 * a fixed network-error text.
 */
package com.normevia.ui.me.msg;

import com.normevia.bean.BaseBean;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.util.Toast;

import retrofit2.Call;

class DeleteAllListener implements OnHttpResultListener<HttpResult<BaseBean>> {

    final MsgActivity activity;

    DeleteAllListener(MsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<HttpResult<BaseBean>> call,
                           HttpResult<BaseBean> result) {
        if (result.isSuccessful()) {
            activity.mList.refresh();
        } else {
            Toast.show(result.getMsg());
        }
    }

    @Override
    public void onFailure(Call<HttpResult<BaseBean>> call, Throwable throwable) {
        Toast.show("网络错误");
    }
}
