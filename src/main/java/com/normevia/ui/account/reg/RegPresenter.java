/*
 * Validates registration input, builds the request object, starts the matching model and forwards
 * the model's result to the view. An empty field is reported with a toast and stops the call
 * before any request is built. The models are constructed and not kept, and their callbacks reach
 * the view through the view field.
 */
package com.normevia.ui.account.reg;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.RegisterBean;
import com.normevia.request.GetCodeRequest;
import com.normevia.request.RegisterRequest;
import com.normevia.util.Toast;

public class RegPresenter implements RegContract.Presenter {
    private RegContract.View view;

    RegPresenter(RegContract.View view) {
        this.view = view;
        // Registers itself with the view; this is how RegActivity gets its presenter, since the
        // activity keeps no reference to the object it creates.
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void getCode(Context context, String phone) {
        // Only emptiness is checked here, so a short entry such as 12345 is still sent and any
        // rejection comes back through getCodeFail.
        if (phone.isEmpty()) {
            Toast.show("请输入手机号");
            return;
        }
        GetCodeRequest request = new GetCodeRequest();
        request.setMobile(phone);
        new GetCodeModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                view.getCodeSuccess();
            }

            @Override
            public void onError(String msg) {
                view.getCodeFail(msg);
            }
        });
    }

    @Override
    public void register(Context context, String phone, String code, String pass, int sex) {
        // Checks run in the order phone, code, password and stop at the first empty one, so with
        // both phone and code empty only the phone toast appears.
        if (phone.isEmpty()) {
            Toast.show("请输入手机号");
            return;
        }
        if (code.isEmpty()) {
            Toast.show("请输入验证码");
            return;
        }
        if (pass.isEmpty()) {
            Toast.show("请输入密码");
            return;
        }
        RegisterRequest request = new RegisterRequest();
        request.setMobile(phone);
        request.setValidCode(code);
        request.setUserPwd(pass);
        request.setSex(sex);
        // The returned RegisterBean is dropped; RegActivity reads its own fields to build the
        // result.
        new RegModel(context, request, new CallBack<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean data) {
                view.registerSuccess();
            }

            @Override
            public void onError(String msg) {
                view.registerFail(msg);
            }
        });
    }
}
