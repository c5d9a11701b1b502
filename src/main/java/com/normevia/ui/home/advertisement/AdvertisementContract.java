/*
 * Defines the view and presenter contract for the paged advertisement list, where the presenter
 * loads first pages and further pages and the view receives either rows or error messages.
 */
package com.normevia.ui.home.advertisement;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.FindMarriageListBean;

import java.util.List;

public interface AdvertisementContract {

    interface View extends BaseView<Presenter> {

        void loadMoreError(String msg);

        void loadMoreSuccess(List<FindMarriageListBean.RowsBean> infoList);

        void refreshSuccess(List<FindMarriageListBean.RowsBean> infoList);

        void refreshError(String msg);

        void noMoreData();
    }

    interface Presenter extends BasePresenter {

        void loadMoreHomeData();

        void refreshHomeData();

        /**
         * The stored type is sent with every later request, so it is set before the first load.
         */
        void setMainType(int homeType);
    }
}
