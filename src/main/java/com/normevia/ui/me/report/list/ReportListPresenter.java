/*
 * Keeps the report type and the current page and builds the paged report-list requests for the
 * fragment. Both loads pick the filter from the type, ask for ten rows per page and hand the rows
 * back to the view. After either succeeds, the total is compared with the rows the loaded pages
 * cover to decide whether to stop loading more. Load-more advances the page before sending and
 * steps it back on failure.
 */
package com.normevia.ui.me.report.list;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.ReportInfoListBean;
import com.normevia.http.UserModel;
import com.normevia.request.ReportInfoListRequest;

public class ReportListPresenter implements ReportListContract.Presenter {
    private ReportListContract.View view;

    /**
     * Registers itself with the view, which is how the fragment gets its presenter.
     */
    ReportListPresenter(ReportListContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    private int type;

    @Override
    public void setReportType(int type) {
        this.type = type;
    }

    @Override
    public int getReportType() {
        return type;
    }

    /**
     * The page last requested, starting at 1. loadMoreData advances it before sending and steps
     * it back if that request fails, and refreshData resets it.
     */
    private int page = 1;

    @Override
    public void loadMoreData() {
        // Captured so the error path steps back only when no later refresh or load has changed
        // page meanwhile; for example page 2 becomes 3, and a failure restores 2.
        final int requestedPage = ++page;
        ReportInfoListRequest request = new ReportInfoListRequest();
        // ME filters by member id and OTHER by report id, both with type 1, and value 2 uses
        // report id with type 2; in each case the id is the logged-in user's.
        switch (type) {
            case ReportListFragment.REPORT_TYPE_ME:
                request.setMemberId(UserModel.getUser().getId());
                request.setType(1);
                break;
            case ReportListFragment.REPORT_TYPE_OTHER:
                request.setReportId(UserModel.getUser().getId());
                request.setType(1);
                break;
            case 2:
                request.setReportId(UserModel.getUser().getId());
                request.setType(2);
                break;
            default:
                break;
        }
        request.setPage(page);
        request.setPageSize(10);
        new ReportListModel(request, new CallBack<ReportInfoListBean>() {
            @Override
            public void onSuccess(ReportInfoListBean data) {
                view.loadMoreSuccess(data.getRows());
                checkNoMoreData(data.getTotal());
            }

            @Override
            public void onError(String msg) {
                if (page == requestedPage)
                    page = requestedPage - 1;
                view.loadMoreError(msg);
            }
        });
    }

    @Override
    public void refreshData() {
        // Resets to the first page before sending; a failed refresh leaves it at 1.
        page = 1;
        ReportInfoListRequest request = new ReportInfoListRequest();
        switch (type) {
            case ReportListFragment.REPORT_TYPE_ME:
                request.setMemberId(UserModel.getUser().getId());
                request.setType(1);
                break;
            case ReportListFragment.REPORT_TYPE_OTHER:
                request.setReportId(UserModel.getUser().getId());
                request.setType(1);
                break;
            case 2:
                request.setReportId(UserModel.getUser().getId());
                request.setType(2);
                break;
            default:
                break;
        }
        request.setPage(page);
        request.setPageSize(10);
        new ReportListModel(request, new CallBack<ReportInfoListBean>() {
            @Override
            public void onSuccess(ReportInfoListBean data) {
                view.refreshSuccess(data.getRows());
                checkNoMoreData(data.getTotal());
            }

            @Override
            public void onError(String msg) {
                view.refreshError(msg);
            }
        });
    }

    /**
     * 检查是否没有更多数据
     *
     * @param total 总数
     */
    private void checkNoMoreData(int total) {
        // With ten rows per page, a total of 25 ends loading on page 3 (25 <= 30) but not on page
        // 2 (25 > 20).
        if (total <= page * 10)
            view.noMoreData();
    }

    @Override
    public void start(FragmentActivity activity) {

    }
}
