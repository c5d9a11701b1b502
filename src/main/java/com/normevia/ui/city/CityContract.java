/*
 * Declares the empty view and presenter interfaces pairing CityActivity with CityPresenter.
 */
package com.normevia.ui.city;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface CityContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
