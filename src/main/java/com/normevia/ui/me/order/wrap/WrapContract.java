/*
 * Pairs the order tab host's view and presenter, adding nothing beyond their base interfaces.
 */
package com.normevia.ui.me.order.wrap;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface WrapContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }

}
