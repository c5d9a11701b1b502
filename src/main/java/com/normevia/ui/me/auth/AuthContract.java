/*
 * Pairs the auth screen with its presenter: the presenter submits a request, and the view receives
 * the outcome through its success or failure callback.
 */
package com.normevia.ui.me.auth;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.request.AuthenticationAddRequest;

public interface AuthContract {

    interface View extends BaseView<Presenter> {

        void onAuthSuccess();

        void onAuthFail(String e);
    }

    interface Presenter extends BasePresenter {
        void releaseAuth(Context context, AuthenticationAddRequest request);
    }
}
