/*
 * Contract pairing the password-change presenter, which takes the three entered strings, with view
 * callbacks for success and failure.
 */
package com.normevia.ui.account.pass;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface PassContract {
    interface Presenter extends BasePresenter {
        void changePass(Context context, String oldPass, String newPass, String surePass);
    }

    interface View extends BaseView<Presenter> {
        void changePassSuccess();

        void changePassFail(String msg);
    }
}
