package com.normevia.ui.me.names;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.BlackInfoListBean;

import java.util.List;

/**
 * Contract between the blacklist screen and its presenter.
 */
public interface NamesContract {
    /**
     * loadMoreData moves to the next page before it requests; refreshData goes back to page 1.
     */
    interface Presenter extends BasePresenter {

        /**
         * 加载更多
         */
        void loadMoreData();

        /**
         * 加载刷新
         */
        void refreshData();

        /**
         * 删除黑名单
         * @param id id
         */
        void deleteBlack(Context context, String id);
    }


    /**
     * The view methods are called from the model callbacks. deleteSuccess receives the deleted
     * entry's id from NamesPresenter.
     */
    interface View  extends BaseView<Presenter> {
        /**
         * 加载更多成功
         * @param list 列表
         */
        void loadMoreSuccess(List<BlackInfoListBean.RowsBean> list);

        /**
         * 刷新成功
         * @param list 列表
         */
        void refreshSuccess(List<BlackInfoListBean.RowsBean> list);

        /**
         * 加载更多失败
         * @param msg 错误信息
         */
        void loadMoreError(String msg);

        /**
         * 刷新失败
         * @param msg 错误信息
         */
        void refreshError(String msg);

        /**
         * 没有更多数据
         */
        void noMoreData();

        /**
         * 删除成功
         */
        void deleteSuccess(String msg);

        /**
         * 删除失败
         * @param msg 错误信息
         */
        void deleteFail(String msg);
    }
}
