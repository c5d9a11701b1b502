/*
 * Pairs the income-detail presenter and view interfaces. The activity calls refresh, loadMore,
 * setTime and delete, and the presenter answers through the matching success and failure methods
 * of the view.
 */
package com.normevia.ui.me.income_detail;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.BaseBean;
import com.normevia.bean.IncomeDetailBean;
import com.normevia.request.IncomeListDeleteRequest;

import java.util.List;

public class IncomeDetailContract {
    interface IncomeDetailPresent extends BasePresenter{
        void refresh();
        void loadMore();

        /**
         * Only stores the range for the next refresh or loadMore, and returns the presenter so
         * calls can be chained.
         */
        IncomeDetailedPresent setTime(String startTime, String endTime);

        void delete(IncomeListDeleteRequest request);
    }
    interface IncomeDetilView extends BaseView<IncomeDetailPresent>{

        void refreshSuccess(List<IncomeDetailBean.RowsBean> data);

        void refreshFail(String msg);

        void loadmoreFail(String msg);

        void loadmoreSuccess(List<IncomeDetailBean.RowsBean> data);

        void deleteSuccess(BaseBean bean);

        void deleteFail(String msg);
    }
}
