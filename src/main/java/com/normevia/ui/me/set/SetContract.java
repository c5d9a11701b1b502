/*
 * Empty contract pairing SetActivity with SetPresenter; it adds nothing beyond the base view and
 * presenter types.
 */
package com.normevia.ui.me.set;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface SetContract {
    interface View extends BaseView<Presenter>{
    }

    interface Presenter extends BasePresenter{

    }
}
