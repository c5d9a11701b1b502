/*
 * Defines the presenter and view pair for a paged trade list. The view asks the presenter to
 * refresh or load more and passes the host activity. The presenter answers through the view's
 * success, error or no-more callbacks.
 */
package com.normevia.ui.me.flower;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.TradeListBean;

import java.util.List;

public interface FlowerContract {
    interface Presenter extends BasePresenter {
        void loadMoreData(FragmentActivity activity);
        void refreshData(FragmentActivity activity);
    }

    interface View extends BaseView<Presenter> {
        void loadMoreSuccess(List<TradeListBean.RowsBean> list);
        void refreshSuccess(List<TradeListBean.RowsBean> list);

        void loadMoreError(String msg);
        void refreshError(String msg);

        void noMoreData();
    }
}
