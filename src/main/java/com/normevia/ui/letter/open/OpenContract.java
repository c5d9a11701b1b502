/*
 * Contract for opening a letter: the presenter's open takes a context and two ids, and the view
 * gets either success or a failure message.
 */
package com.normevia.ui.letter.open;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface OpenContract {

    interface Presenter extends BasePresenter {
        void open(Context context, String id, String onlyId);
    }

    interface View extends BaseView<Presenter> {
        void openSuccess();

        void openFail(String msg);
    }
}
