/*
 * Checks the three password strings and, when they pass, builds an UpdateLoginPwdRequest carrying
 * the id from UserModel.getUser() for UpdateLoginPwdModel. The model's CallBack is forwarded to
 * the view's success or failure method.
 */
package com.normevia.ui.account.pass;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.UserModel;
import com.normevia.request.UpdateLoginPwdRequest;
import com.normevia.util.Toast;

public class PassPresenter implements PassContract.Presenter {
    private PassContract.View view;

    PassPresenter(PassContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void changePass(Context context, String oldPass, String newPass, String surePass) {
        // Checks run in order and stop at the first failure with a toast, without calling the
        // view. For example, old "a", new "abc123" and confirm "abc124" pass the three empty
        // checks, stop at the mismatch, and build no request.
        if (oldPass.isEmpty()) {
            Toast.show("请输入旧密码");
            return;
        }
        if (newPass.isEmpty()) {
            Toast.show("请输入新密码");
            return;
        }
        if (surePass.isEmpty()) {
            Toast.show("再次输入新密码");
            return;
        }
        if (!surePass.equals(newPass)) {
            Toast.show("两次输入密码不正确");
            return;
        }
        UpdateLoginPwdRequest request = new UpdateLoginPwdRequest();
        request.setId(UserModel.getUser().getId());
        request.setOldUserPwd(oldPass);
        request.setUserPwd(newPass);
        // The model object is not kept; results come back only through this callback.
        new UpdateLoginPwdModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                view.changePassSuccess();
            }

            @Override
            public void onError(String error) {
                view.changePassFail(error);
            }
        });
    }
}
