/*
 * Keeps the release view and registers itself with it through setPresenter when constructed; start
 * does nothing.
 */
package com.normevia.ui.release;

import android.support.v4.app.FragmentActivity;

public class ReleasePresenter implements ReleaseContract.Presenter {
	private ReleaseContract.View view;

	ReleasePresenter(ReleaseContract.View view) {
		this.view = view;
		view.setPresenter(this);
	}

	@Override
	public void start(FragmentActivity activity) {
	}
}
