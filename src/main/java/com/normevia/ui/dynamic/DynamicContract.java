/*
 * Defines the link between the feed screen and its loader: the presenter loads a first page or the
 * next page for a set of filter flags, and the view gets back rows to replace or append, an error
 * message, or a no-more-data signal.
 */
package com.normevia.ui.dynamic;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.DynamicInfoListBean;

import java.util.List;

public interface DynamicContract {

    interface View extends BaseView<Presenter> {
        void loadMoreSuccess(List<DynamicInfoListBean.RowsBean> rowsBeans);

        void refreshSuccess(List<DynamicInfoListBean.RowsBean> rowsBeans);

        void loadMoreError(String msg);

        void refreshError(String msg);

        void noMoreData();
    }

    interface Presenter extends BasePresenter {
        void loadMoreData(List<String> searchFlag);

        void refreshData(List<String> searchFlag);
    }

}
