/*
 * Cancels a report or appeal by id and reports the outcome to the detail view. The constructor
 * registers itself with the view through setPresenter. cancelReport wraps the id in a
 * CancelReportRequest and passes it, with the context, to CancelReportModel, whose callback
 * forwards success or the error message.
 */
package com.normevia.ui.me.report.detail;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.request.CancelReportRequest;
import com.normevia.ui.me.order.list.CancelReportModel;

public class ReportDetailPresenter implements ReportDetailContract.Presenter {

    private ReportDetailContract.View view;

    ReportDetailPresenter(ReportDetailContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void cancelReport(Context context, String id) {
        CancelReportRequest request = new CancelReportRequest();
        request.setId(id);
        new CancelReportModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                view.cancelReportSuccess();
            }

            @Override
            public void onError(String msg) {
                view.cancelReportFail(msg);
            }
        });
    }
}
