/*
 * Presenter that only registers itself with its view on construction; start does nothing.
 */
package com.normevia.ui.me.set;

import android.support.v4.app.FragmentActivity;

public class SetPresenter implements SetContract.Presenter {

    private SetContract.View view;

    /**
     * This setPresenter call is what fills the activity's presenter field.
     */
    SetPresenter(SetContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

}
