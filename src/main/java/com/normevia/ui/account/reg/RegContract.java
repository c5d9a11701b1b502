/*
 * Pairs the registration presenter and view. The view forwards user input through getCode and
 * register. The presenter reports each server outcome back through the matching success or fail
 * method.
 */
package com.normevia.ui.account.reg;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface RegContract {

    interface Presenter extends BasePresenter {
        void getCode(Context context, String phone);

        void register(Context context, String phone, String code, String pass, int sex);
    }

    interface View extends BaseView<Presenter> {
        void getCodeSuccess();

        void getCodeFail(String msg);

        void registerSuccess();

        void registerFail(String msg);
    }
}
