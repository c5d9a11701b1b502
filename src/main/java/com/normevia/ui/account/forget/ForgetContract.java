/*
 * Pairs the password-reset screen with its presenter: the presenter exposes the two requests, and
 * the view gets one success and one failure callback for each, the failure carrying a message to
 * show.
 */
package com.normevia.ui.account.forget;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface ForgetContract {

    interface View extends BaseView<Presenter> {

        void getCodeSuccess();

        void getCodeFail(String s);

        void findPassSuccess();

        void findPassFail(String s);
    }

    interface Presenter extends BasePresenter {

        void getCode(Context context, String phone);

        void findPass(Context context, String phone, String code, String pass);
    }
}
