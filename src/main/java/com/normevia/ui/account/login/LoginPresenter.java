/*
 * Logs a user in and, on success, stores the returned user locally and starts two follow-up
 * fetches, for member info and account info, whose results are saved into UserModel.
 * view.loginSuccess() is called right after both fetches are created, not from their callbacks.
 */
package com.normevia.ui.account.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;

import com.normevia.base.CallBack;
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.bean.FindMemberBean;
import com.normevia.bean.LoginBean;
import com.normevia.http.UserModel;
import com.normevia.request.FindMemberAccountRequest;
import com.normevia.request.FindMemberRequest;
import com.normevia.request.LoginRequest;
import com.normevia.ui.me.info.FindMemberModel;
import com.normevia.ui.me.wallet.FindMemberAccountModel;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View view;

    LoginPresenter(@NonNull LoginContract.View v) {
        this.view = v;
        this.view.setPresenter(this);
    }

    @Override
    public void start(@NonNull FragmentActivity activity) {

    }

    @Override
    public void login(Context context, String mobile, String password) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setMobile(mobile);
        loginRequest.setUserPwd(password);
        // Device type is sent as the fixed string "1". No input checks happen here because
        // LoginActivity already rejects empty fields.
        loginRequest.setDevType("1");


        // On login success the user is saved first, then the JPush SDK sets this device's alias to
        // the user's id before the follow-up fetches start; onError only forwards the message to
        // the view.
        new LoginModel(context, loginRequest, new CallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                //用户信息保存到本地
                UserModel.setUser(loginBean);
                //将此设备指定唯一的极光别名
                JPushInterface.setAlias(context, 100, loginBean.getId());
                //拉取用户最新信息保存到本地
                new FindMemberModel(new FindMemberRequest(loginBean.getId()), new CallBack<FindMemberBean>() {
                    @Override
                    public void onSuccess(FindMemberBean findMemberBean) {
                        UserModel.setUserInfo(findMemberBean);
                    }

                    @Override
                    public void onError(String s) {

                    }
                });
                //拉取用户账户信息保存到本地
                FindMemberAccountRequest accountRequest = new FindMemberAccountRequest();
                // Both fetches use the id from the login reply, so they start only after login
                // succeeded; each stores its result in UserModel from its own onSuccess.
                accountRequest.setId(loginBean.getId());
                new FindMemberAccountModel(accountRequest, new CallBack<FindMemberAccountBean>() {
                    @Override
                    public void onSuccess(FindMemberAccountBean findMemberAccountBean) {
                        UserModel.setFindMemberAccountBean(findMemberAccountBean);
                    }

                    @Override
                    public void onError(String s) {

                    }
                });


                // Runs once the fetches are started, not when they finish, so the login screen may
                // close before member and account data arrive.
                view.loginSuccess();
            }

            @Override
            public void onError(String result) {
                view.loginFail(result);
            }
        });


    }
}
