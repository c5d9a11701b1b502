/*
 * Defines the two sides of the paging list: the presenter loads pages and holds the list type
 * settings, and the view receives replaced or appended rows, error messages and an end-of-data
 * signal.
 */
package com.normevia.ui.home.hunting;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.FindMarriageListBean;

import java.util.List;

public interface HuntingContract {

    interface View extends BaseView<Presenter> {

        void loadMoreSuccess(List<FindMarriageListBean.RowsBean> data);

        void refreshSuccess(List<FindMarriageListBean.RowsBean> data);

        void loadMoreError(String msg);

        void refreshError(String msg);

        void noMoreData();
    }

    interface Presenter extends BasePresenter {

        void loadMoreData();

        void refreshData();

        void setHuntingType(int type);

        int getHuntingType();

        void setMainType(int type);
    }
}
