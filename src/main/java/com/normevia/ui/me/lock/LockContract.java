/*
 * Defines the contract between the frozen-record screen and its presenter. The view receives list
 * rows in two ways, replacing them on refresh and appending them on load-more. It also receives
 * error texts, an end-of-data signal and the outcome of a delete. The presenter exposes refresh,
 * load-more and delete by record id.
 */
package com.normevia.ui.me.lock;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.FrozenListBean;

import java.util.List;

public interface LockContract {
    interface View extends BaseView<Presenter> {

        void loadMoreSuccess(List<FrozenListBean.RowsBean> data);

        void refreshSuccess(List<FrozenListBean.RowsBean> data);

        void loadMoreError(String errorMsg);

        void refreshError(String errorMsg);

        void noMoreData();

        void deleteSuccess();

        void deleteFail(String erroroMsg);
    }

    interface Presenter extends BasePresenter {

        void loadMoreData();

        void refreshData();

        /**
         * normeViaId is the id of the frozen record to delete, taken from the row's bean.
         */
        void delete(Context context, String normeViaId);
    }
}
