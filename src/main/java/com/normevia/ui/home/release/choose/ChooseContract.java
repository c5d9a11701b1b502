/*
 * Declares the view and presenter roles for the choose screen, adding nothing to the base
 * contracts.
 */
package com.normevia.ui.home.release.choose;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface ChooseContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
