/*
 * Declares the empty presenter and view types that tie MyCodeActivity to MyCodePrensent.
 */
package com.normevia.ui.me.mycode;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public class MyCodeContract {
    interface Present extends BasePresenter {
    }

    interface View extends BaseView<MyCodeContract.Present> {

    }
}
