/*
 * Pairs the report screen with its presenter: the view receives it through setPresenter, and
 * getReadCount answers through the success or failure callback.
 */
package com.normevia.ui.me.report;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.ReadCountBean;

public interface ReportContract {

    interface View extends BaseView<Presenter> {

        void getReadCountSuccess(ReadCountBean readCountBean);

        void getReadCountFail(String msg);

    }

    interface Presenter extends BasePresenter {

        void getReadCount();
    }

}
