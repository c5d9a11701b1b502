/*
 * Presenter with no behaviour of its own: constructing it wires it into the view, and start does
 * nothing.
 */
package com.normevia.ui.home.release.order;

import android.support.v4.app.FragmentActivity;

public class OrderPresenter implements OrderContract.Presenter {

    private OrderContract.View view;

    OrderPresenter(OrderContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity fragmentActivity) {

    }
}
