/*
 * Keeps the order view and registers itself with it through setPresenter when constructed; start
 * does nothing.
 */
package com.normevia.ui.order;

import android.support.v4.app.FragmentActivity;

public class OrderPresenter implements OrderContract.Presenter {
	private OrderContract.View view;

	OrderPresenter(OrderContract.View view) {
		this.view = view;
		view.setPresenter(this);
	}

	@Override
	public void start(FragmentActivity activity) {
	}
}
