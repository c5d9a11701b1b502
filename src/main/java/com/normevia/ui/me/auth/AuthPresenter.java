/*
 * Sits between the auth screen and AuthModel. The constructor registers itself with the view.
 * releaseAuth builds a model whose callback, on success, flags the cached user info for the
 * request's type and then tells the view; on failure it forwards the error message.
 */
package com.normevia.ui.me.auth;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.AuthenticationAddBean;
import com.normevia.bean.FindMemberBean;
import com.normevia.http.UserModel;
import com.normevia.request.AuthenticationAddRequest;

public class AuthPresenter implements AuthContract.Presenter {
    private AuthContract.View view;

    AuthPresenter(AuthContract.View view) {
        this.view = view;
        // Handing itself to the view here is what fills the view's presenter field.
        view.setPresenter(this);
    }

    @Override
    public void releaseAuth(Context context, final AuthenticationAddRequest request) {
        new AuthModel(context, request, new CallBack<AuthenticationAddBean>() {
            @Override
            public void onSuccess(AuthenticationAddBean data) {

                FindMemberBean bean = new FindMemberBean();
                FindMemberBean userInfo = UserModel.getUserInfo();
                // The info type sets the auth flag and the marry type sets the match flag. Any
                // other type leaves the cached info unchanged, but it is still saved and success
                // is still reported.
                if (request.getType() == AuthActivity.AUTH_TYPE_INFO) {
                    userInfo.setIsAuth(1);
                } else if (request.getType() == AuthActivity.AUTH_TYPE_MARRY) {
                    userInfo.setIsMatch(1);
                }
                UserModel.setUserInfo(userInfo);
                view.onAuthSuccess();
            }

            @Override
            public void onError(String msg) {
                view.onAuthFail(msg);
            }
        });

    }

    @Override
    public void start(FragmentActivity activity) {

    }
}
