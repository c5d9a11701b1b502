/*
 * Empty contract pairing VerificationActivity with VerificationPresenter; it adds nothing beyond
 * the base view and presenter types.
 */
package com.normevia.ui.me.verification;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface VerificationContract {
    interface View extends BaseView<Presenter>{
    }

    interface Presenter extends BasePresenter{

    }
}
