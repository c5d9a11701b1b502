/*
 * Defines the paged withdrawal-history screen. The view is refreshed with page 1 or extended with
 * later pages, is told when no data remains, and learns whether a delete worked. The presenter
 * offers refresh, load-more and delete by record id.
 */
package com.normevia.ui.me.change.list;

import android.support.v7.app.AppCompatActivity;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.FindOrderPageBean;

import java.util.List;

public interface GetListContract {
    interface View extends BaseView<Presenter>{
        void loadMoreSuccess(List<FindOrderPageBean.RowsBean> list);
        void refreshSuccess(List<FindOrderPageBean.RowsBean> list);
        void loadMoreError(String info);
        void refreshError(String info);
        void noMoreData();
        void deleteSuccess();
        void deleteFail(String info);
    }
    interface Presenter extends BasePresenter{
        void loadMoreData();
        void refreshData();
        void delete(AppCompatActivity activity, String id);
    }
}
