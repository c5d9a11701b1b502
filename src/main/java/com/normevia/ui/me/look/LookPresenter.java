/*
 * Only links itself to its view: the constructor hands itself to view.setPresenter, and start does
 * nothing.
 */
package com.normevia.ui.me.look;

import android.support.v4.app.FragmentActivity;

public class LookPresenter implements LookContract.Presenter {

    private LookContract.View view;

    LookPresenter(LookContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {
    }
}
