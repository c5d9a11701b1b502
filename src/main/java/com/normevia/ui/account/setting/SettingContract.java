/*
 * Empty presenter and view interfaces that only inherit the base contracts, giving the settings
 * screen its own presenter type.
 */
package com.normevia.ui.account.setting;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface SettingContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

    }
}
