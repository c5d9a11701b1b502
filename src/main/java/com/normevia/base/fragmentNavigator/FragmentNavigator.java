package com.normevia.base.fragmentNavigator;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Switches pages in one container: a page is added under its tag the first time it is shown,
 * afterwards only shown again, and the other pages are hidden (never re-created).
 */
public class FragmentNavigator {

    private final FragmentManager fm;
    private final FragmentNavigatorAdapter adapter;
    private final int containerViewId;

    public FragmentNavigator(FragmentManager fm, FragmentNavigatorAdapter adapter, @IdRes int containerViewId) {
        this.fm = fm;
        this.adapter = adapter;
        this.containerViewId = containerViewId;
    }

    public void showFragment(int position) {
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < adapter.getCount(); i++) {
            String tag = adapter.getTag(i);
            Fragment fragment = fm.findFragmentByTag(tag);
            if (i == position) {
                if (fragment == null) {
                    transaction.add(containerViewId, adapter.onCreateFragment(i), tag);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }
}
