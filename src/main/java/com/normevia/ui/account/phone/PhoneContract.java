/*
 * Contract between the phone-change presenter and its view: two presenter actions, requesting a
 * code and submitting the change, each paired with a success and a failure callback.
 */
package com.normevia.ui.account.phone;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface PhoneContract {
    interface Presenter extends BasePresenter {
        void getCode(Context context, String phone);

        void changePhone(Context context, String loginPass, String phone, String code);
    }

    interface View extends BaseView<Presenter> {
        void getCodeSuccess();

        void getCodeFail(String msg);

        void changePhoneSuccess();

        void changePhoneFail(String msg);
    }
}
