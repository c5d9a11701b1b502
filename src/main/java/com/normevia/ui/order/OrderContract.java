/*
 * Ties the order view and presenter together, adding no members.
 */
package com.normevia.ui.order;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface OrderContract {
	interface Presenter extends BasePresenter {
	}

	interface View extends BaseView<Presenter> {
	}
}
