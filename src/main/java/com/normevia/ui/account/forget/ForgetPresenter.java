/*
 * Checks the reset form's inputs, builds the request objects and hands them to the network models,
 * then routes each model's outcome back to the view. It holds only the view, set in the
 * constructor, which also registers this presenter with that view.
 */
package com.normevia.ui.account.forget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.request.GetCodeRequest;
import com.normevia.request.UpdateUserPwdRequest;
import com.normevia.util.Toast;

public class ForgetPresenter implements ForgetContract.Presenter {
    private ForgetContract.View view;

    ForgetPresenter(@NonNull ForgetContract.View v) {
        this.view = v;
        this.view.setPresenter(this);
    }

    @Override
    public void start(@NonNull FragmentActivity activity) {

    }

    @Override
    public void getCode(Context context, String phone) {
        // Only the phone is needed to request a code; an empty value shows a toast and no request
        // is built.
        if (phone.isEmpty()) {
            Toast.show("请输入手机号");
            return;
        }

        GetCodeRequest request = new GetCodeRequest();
        request.setMobile(phone);
        new SendLoginCodeModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                view.getCodeSuccess();
            }

            @Override
            public void onError(String result) {
                view.getCodeFail(result);
            }
        });


    }

    @Override
    public void findPass(Context context, String phone, String code, String pass) {
        // Checks run in the order phone, code, password, and the first empty one shows its toast
        // and returns. With phone and code filled but password empty, only the new-password prompt
        // appears and nothing is sent.
        if (phone.isEmpty()) {
            Toast.show("请输入手机号");
            return;
        }

        if (code.isEmpty()) {
            Toast.show("请输入验证码");
            return;
        }

        if (pass.isEmpty()) {
            Toast.show("请输入新密码");
            return;
        }


        UpdateUserPwdRequest request = new UpdateUserPwdRequest();
        request.setCode(code);
        request.setMobile(phone);
        request.setUserPwd(pass);

        new UpdateUserPwdModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                view.findPassSuccess();
            }

            @Override
            public void onError(String result) {
                view.findPassFail(result);
            }
        });

    }
}
