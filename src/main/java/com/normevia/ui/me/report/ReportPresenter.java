/*
 * Fetches the unread report count for the signed-in member and passes it to the bound view. The
 * constructor wires itself into the view. getReadCount builds a ReadCountRequest from the current
 * user's id and hands it to MainModel, and the callback forwards the result or the error message
 * to the view.
 */
package com.normevia.ui.me.report;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.ReadCountBean;
import com.normevia.http.UserModel;
import com.normevia.request.ReadCountRequest;
import com.normevia.ui.main.MainModel;

public class ReportPresenter implements ReportContract.Presenter {

    private ReportContract.View view;

    ReportPresenter(ReportContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void getReadCount() {
        // With no user id nothing is requested and neither view callback fires, so the dot stays
        // as it was.
        if (UserModel.getUser().getId() == null || UserModel.getUser().getId().isEmpty())
            return;
        ReadCountRequest request = new ReadCountRequest();
        request.setMemberId(UserModel.getUser().getId());
        new MainModel(request, new CallBack<ReadCountBean>() {
            @Override
            public void onSuccess(ReadCountBean data) {
                view.getReadCountSuccess(data);
            }

            @Override
            public void onError(String msg) {
                view.getReadCountFail(msg);
            }
        });
    }
}
