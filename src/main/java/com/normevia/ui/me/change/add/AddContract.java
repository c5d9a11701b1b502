/*
 * Connects the recharge screen to its presenter: the presenter creates and pays an order or
 * fetches the member account, and the view gets the payment outcome or the account data.
 */
package com.normevia.ui.me.change.add;

import android.app.Activity;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.request.RechargeInsertOrderRequest;

public interface AddContract {


    interface Presenter extends BasePresenter {
        void insertOrder(Activity activity,RechargeInsertOrderRequest request, int type);

        void findMemberAccount();
    }


    interface View extends BaseView<Presenter> {
        void paySuccess();

        void aliPayFail(String msg);

        void findMemberAccountSuccess(FindMemberAccountBean bean);
    }
}
