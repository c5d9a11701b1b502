/*
 * Minimal MVP contract for the order screen; the view and presenter add nothing to the base
 * interfaces.
 */
package com.normevia.ui.home.release.order;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface OrderContract {
    interface View extends BaseView<Presenter> {}
    interface Presenter extends BasePresenter {}
}
