/*
 * Declares the release view and presenter pair, adding nothing to the base interfaces.
 */
package com.normevia.ui.release;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface ReleaseContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {
    }
}
