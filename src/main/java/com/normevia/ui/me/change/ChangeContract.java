/*
 * Pairs the change page's list presenter with its view: the presenter fetches transaction pages on
 * refresh or load-more, and the view receives each page, an error message, or the signal that no
 * pages remain.
 */
package com.normevia.ui.me.change;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.TradeListBean;

import java.util.List;

public interface ChangeContract {

    interface Presenter extends BasePresenter {

        void loadMoreData(FragmentActivity context);

        void refreshData(FragmentActivity context);
    }


    interface View extends BaseView<Presenter> {

        void loadMoreSuccess(List<TradeListBean.RowsBean> data);

        void refreshSuccess(List<TradeListBean.RowsBean> data);

        void loadMoreError(String error);

        void refreshError(String error);

        void noMoreData();
    }
}
