/*
 * Pairs the message list screen with its presenter. The presenter fetches pages for refresh and
 * load-more and reports the rows, errors or end of data back through the view methods, keeping the
 * two paths separate.
 */
package com.normevia.ui.me.msg;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.MessageListBean;

import java.util.List;

public interface MsgContract {

    interface View extends BaseView<Presenter> {
        void loadMoreSuccess(List<MessageListBean.RowsBean> data);

        void refreshSuccess(List<MessageListBean.RowsBean> data);

        void loadMoreError(String str);

        void refreshError(String str);

        void noMoreData();
    }

    interface Presenter extends BasePresenter {
        void loadMoreData();

        void refreshData();
    }
}
