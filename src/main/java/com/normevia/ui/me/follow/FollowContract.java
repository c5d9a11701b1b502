/*
 * Pairs the presenter and view of the followed-users list. The view asks for a refresh or the next
 * page without passing an activity. The presenter replies through a success or error callback,
 * plus noMoreData when the last page is reached.
 */
package com.normevia.ui.me.follow;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.FindFollowUserListBean;

import java.util.List;

public interface FollowContract {
    interface Presenter extends BasePresenter {
        void loadMoreData();
        void refreshData();
    }

    interface View extends BaseView<Presenter> {
        void loadMoreSuccess(List<FindFollowUserListBean.RowsBean> list);
        void refreshSuccess(List<FindFollowUserListBean.RowsBean> list);

        void loadMoreError(String msg);
        void refreshError(String msg);

        void noMoreData();
    }
}
