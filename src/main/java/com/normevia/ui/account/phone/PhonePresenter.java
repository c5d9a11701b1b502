/*
 * Validates phone-change input and builds the requests for two server calls: SendMobileCodeRequest
 * for a code and UpdateMobileRequest for the change, each carrying the id from
 * UserModel.getUser(). Each call goes through its own model, whose CallBack is forwarded to the
 * matching view method. Empty-input checks show a toast directly and return, so the view's failure
 * methods only receive messages from the models.
 */
package com.normevia.ui.account.phone;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.UserModel;
import com.normevia.request.SendMobileCodeRequest;
import com.normevia.request.UpdateMobileRequest;
import com.normevia.util.Toast;

public class PhonePresenter implements PhoneContract.Presenter {
    private PhoneContract.View view;

    PhonePresenter(PhoneContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void getCode(Context context, String phone) {
        // Only emptiness is checked, so a partial number such as "138" passes and is sent as is.
        if (phone.isEmpty()) {
            Toast.show("请输入手机号");
            return;
        }
        SendMobileCodeRequest request = new SendMobileCodeRequest();
        request.setId(UserModel.getUser().getId());
        request.setMobile(phone);
        new SendMobileCodeModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                view.getCodeSuccess();
            }

            @Override
            public void onError(String error) {
                view.getCodeFail(error);
            }
        });
    }

    @Override
    public void changePhone(Context context, String loginPass, String phone, String code) {
        // Checks run in the order password, number, code and stop at the first empty one. For
        // example, a filled password and number with an empty code shows a toast and builds no
        // request.
        if (loginPass.isEmpty()) {
            Toast.show("请输入登录密码");
            return;
        }
        if (phone.isEmpty()) {
            Toast.show("请输入手机号");
            return;
        }
        if (code.isEmpty()) {
            Toast.show("请输入验证码");
            return;
        }
        UpdateMobileRequest request = new UpdateMobileRequest();
        request.setCode(code);
        request.setId(UserModel.getUser().getId());
        request.setMobile(phone);
        request.setUserPwd(loginPass);
        new UpdateMobileModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                view.changePhoneSuccess();
            }

            @Override
            public void onError(String error) {
                view.changePhoneFail(error);
            }
        });
    }
}
