/*
 * Presenter with no behaviour of its own: the constructor stores the view and registers itself
 * through setPresenter, and start does nothing.
 */
package com.normevia.ui.me.verification;

import android.support.v4.app.FragmentActivity;

public class VerificationPresenter implements VerificationContract.Presenter {

    private VerificationContract.View view;

    VerificationPresenter(VerificationContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

}
