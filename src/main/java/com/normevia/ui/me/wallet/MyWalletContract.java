/*
 * Contract for the wallet screen. The presenter exposes the account fetch and the record clear.
 * The view gets one success and one failure callback for each, carrying either the fetched bean or
 * an error message.
 */
package com.normevia.ui.me.wallet;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.FindMemberAccountBean;

public interface MyWalletContract {
    interface View extends BaseView<Presenter>{

        void findMemberAccountSuccess(FindMemberAccountBean findMemberAccountBean);

        void findMemberAccountFail(String message);

        void deleteSuccess();

        void deleteFail(String message);
    }

    interface Presenter extends BasePresenter{

        void findMemberAccount();

        /**
         * The context is passed on to the delete model for its network call.
         */
        void delete(Context context);
    }
}
