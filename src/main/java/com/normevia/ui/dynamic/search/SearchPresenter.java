/*
 * A presenter for the search screen that only links itself to its view. start does nothing, and
 * all the filter logic lives in the activity.
 */
package com.normevia.ui.dynamic.search;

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
