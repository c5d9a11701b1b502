package com.normevia.base;

import android.support.v4.app.FragmentActivity;

/**
 * Presenter of an MVP screen; the base screen calls start once, before initView.
 */
public interface BasePresenter {

    void start(FragmentActivity activity);
}
