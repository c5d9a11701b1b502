/*
 * Keeps the report view and registers itself with it through setPresenter when constructed; start
 * does nothing.
 */
package com.normevia.ui.report;

import android.support.v4.app.FragmentActivity;

public class ReportPresenter implements ReportContract.Presenter {
	private ReportContract.View view;

	ReportPresenter(ReportContract.View view) {
		this.view = view;
		view.setPresenter(this);
	}

	@Override
	public void start(FragmentActivity activity) {
	}
}
