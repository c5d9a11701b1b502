/*
 * Pairs a view and a presenter for the report list: the presenter fetches pages of report rows for
 * a chosen type, and the view gets replaced or appended rows, an error text, or word that no pages
 * remain.
 */
package com.normevia.ui.me.report.list;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.ReportInfoListBean;

import java.util.List;

public interface ReportListContract {
    interface View extends BaseView<Presenter> {
        void loadMoreSuccess(List<ReportInfoListBean.RowsBean> data);

        void refreshSuccess(List<ReportInfoListBean.RowsBean> data);

        void loadMoreError(String msg);

        void refreshError(String msg);

        void noMoreData();
    }

    interface Presenter extends BasePresenter {
        void setReportType(int type);

        int getReportType();

        void loadMoreData();

        void refreshData();
    }
}
