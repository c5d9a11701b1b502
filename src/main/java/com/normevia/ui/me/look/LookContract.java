/*
 * Empty view and presenter contracts that add nothing to the base interfaces.
 */
package com.normevia.ui.me.look;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface LookContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }

}
