/*
 * Ties the report view and presenter together, adding no members.
 */
package com.normevia.ui.report;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface ReportContract {
	interface Presenter extends BasePresenter {
	}

	interface View extends BaseView<Presenter> {
	}
}
