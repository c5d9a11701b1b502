/*
 * Contract for the login screen: the presenter takes mobile and password, and the view hears back
 * through loginSuccess, or through loginFail with a message.
 */
package com.normevia.ui.account.login;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface LoginContract {

    interface View extends BaseView<Presenter> {
        void loginSuccess();

        void loginFail(String res);
    }

    interface Presenter extends BasePresenter {
        void login(Context context, String mobile, String password);
    }
}
