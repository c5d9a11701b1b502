/*
 * Presenter that registers itself with its view when constructed, which sets the activity's
 * presenter field; start does nothing.
 */
package com.normevia.ui.main.search;

import android.support.v4.app.FragmentActivity;

public class SearchPresenter implements SearchContract.Presenter {
    private SearchContract.View view;

    SearchPresenter(SearchContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }
}
