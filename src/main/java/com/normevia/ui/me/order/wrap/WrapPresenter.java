/*
 * Links itself to the wrap view on construction, and its start hook does nothing.
 */
package com.normevia.ui.me.order.wrap;

import android.support.v4.app.FragmentActivity;

public class WrapPresenter implements WrapContract.Presenter {

    private WrapContract.View view;

    WrapPresenter(WrapContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity fragmentActivity) {

    }

}
