/*
 * Presenter with no behaviour: it only links itself to the view through setPresenter, and start
 * does nothing.
 */
package com.normevia.ui.account.setting;

import android.support.v4.app.FragmentActivity;

public class SettingPresenter implements SettingContract.Presenter {
    private SettingContract.View view;

    SettingPresenter(SettingContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }
}
