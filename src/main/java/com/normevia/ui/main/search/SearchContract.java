/*
 * Contract pairing the search view and presenter with no methods beyond their base interfaces.
 */
package com.normevia.ui.main.search;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface SearchContract {
    interface View extends BaseView<Presenter> {}
    interface Presenter extends BasePresenter {}

}
