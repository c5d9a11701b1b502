/*
 * Presenter for the city screen that only registers itself with its view when built; start does
 * nothing.
 */
package com.normevia.ui.city;

import android.support.v4.app.FragmentActivity;

public class CityPresenter implements CityContract.Presenter {

    private CityContract.View view;

    CityPresenter(CityContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }


    @Override
    public void start(FragmentActivity activity) {

    }
}
