/*
 * Defines the two sides of the matchmaking record list screen. The view receives page rows,
 * errors, an end-of-list signal and status-update results. The presenter takes the order and
 * matchmaker filters, loads and pages rows, and changes a record's status.
 */
package com.normevia.ui.me.order.marry;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.MatchmakingRecordListBean;

import java.util.List;

public interface MarryListContract {

    interface View extends BaseView<Presenter> {

        void refreshSuccess(List<MatchmakingRecordListBean.RowsBean> rows);

        void refreshError(String msg);

        void loadMoreSuccess(List<MatchmakingRecordListBean.RowsBean> rows);

        void loadMoreError(String msg);

        /**
         * Signalled after a successful refresh or load whenever the reported total fits inside the
         * pages loaded so far.
         */
        void noMoreData();

        /**
         * 更新状态成功
         */
        void updateSuccess();

        /**
         * 更新状态失败
         */
        void updateFail(String msg);

    }

    interface Presenter extends BasePresenter {
        void refreshData();

        void loadMoreData();

        void setMatchmakerId(String matchmakerId);

        void setOrderId(String orderId);

        /**
         * 更新状态接口
         */
        void updateStatus(Context context, String id, int status);
    }

}
