/*
 * Pairs the detail screen with a presenter whose cancelReport, given a context and record id,
 * answers through cancelReportSuccess or cancelReportFail.
 */
package com.normevia.ui.me.report.detail;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface ReportDetailContract {

    interface View extends BaseView<Presenter> {

        void cancelReportSuccess();

        void cancelReportFail(String msg);
    }

    interface Presenter extends BasePresenter {

        void cancelReport(Context context, String id);
    }

}
