/*
 * Contract between the report screen and its presenter. The presenter submits a
 * ReportInfoAddRequest and answers through the view's success, failure or upload-failure
 * callbacks.
 */
package com.normevia.ui.report.report;

import android.app.Activity;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.request.ReportInfoAddRequest;

public interface ReportContract {

    interface View extends BaseView<Presenter> {

        void reportSuccess();

        void reportFail(String msg);

        void upLoadFail();
    }

    interface Presenter extends BasePresenter {

        void report(Activity activity, ReportInfoAddRequest request);
    }
}
