/*
 * Ties the post-list screen to its presenter. The presenter supplies data and the outcome of each
 * request, and the view starts refreshes, load-mores and deletes. setMemberId chooses whose posts
 * are requested.
 */
package com.normevia.ui.dynamic.me;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.DynamicInfoListBean;

import java.util.List;

public interface MyDynamicContract {
    interface View extends BaseView<Presenter> {

        void loadMoreSuccess(List<DynamicInfoListBean.RowsBean> data);

        void refreshSuccess(List<DynamicInfoListBean.RowsBean> data);

        void loadMoreError(String msg);

        void refreshError(String msg);

        void noMoreData();

        void deleteSuccess();

        void deleteFail(String message);
    }

    interface Presenter extends BasePresenter {
        void loadMoreData();

        void refreshData();

        /**
         * The context is passed through to DynamicDeleteModel for its HTTP call.
         */
        void delete(Context context,String id);

        void setMemberId(String memberId);
    }
}
