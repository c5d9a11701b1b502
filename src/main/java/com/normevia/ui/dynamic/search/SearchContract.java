/*
 * Empty view and presenter contracts for the search screen, adding nothing to the base interfaces.
 */
package com.normevia.ui.dynamic.search;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface SearchContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
