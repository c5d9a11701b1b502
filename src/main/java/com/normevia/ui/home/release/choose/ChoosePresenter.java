/*
 * Presenter for the choose screen whose only work is to register itself with its view when
 * constructed; start does nothing.
 */
package com.normevia.ui.home.release.choose;

import android.support.v4.app.FragmentActivity;

public class ChoosePresenter implements ChooseContract.Presenter {
    private ChooseContract.View view;

    ChoosePresenter(ChooseContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }
}
