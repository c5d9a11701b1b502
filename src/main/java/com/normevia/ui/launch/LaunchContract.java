/*
 * Launch MVP contract: the presenter schedules or cancels a delayed callback, and the view handles
 * it in goHome.
 */
package com.normevia.ui.launch;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

interface LaunchContract {
    interface View extends BaseView<Presenter> {
        void goHome();
    }

    interface Presenter extends BasePresenter {
        void homeTime();
        void stop();
    }
}
