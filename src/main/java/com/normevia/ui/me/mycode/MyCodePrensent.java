/*
 * Links itself to its view and nothing more: the constructor hands this to setPresenter, and start
 * does nothing.
 */
package com.normevia.ui.me.mycode;

import android.support.v4.app.FragmentActivity;

public class MyCodePrensent implements MyCodeContract.Present {
    MyCodeContract.View view;

    MyCodePrensent(MyCodeContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {
    }
}
