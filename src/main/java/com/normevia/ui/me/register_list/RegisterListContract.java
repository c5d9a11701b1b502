/*
 * Defines the two sides of the register list screen. The View receives a success and a failure
 * callback for each of five operations: refresh, load more, overall count, per-day count and
 * delete. Present exposes the matching requests, plus setTime, which stores a begin and end time
 * for later list queries.
 */
package com.normevia.ui.me.register_list;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.BaseBean;
import com.normevia.bean.RegisterListBean;
import com.normevia.bean.TodayRegisterNumberBean;

import java.util.List;

public class RegisterListContract {
    interface View extends BaseView<Present>{
        void refreshFail(String msgCode);

        void refreshSuccess(List<RegisterListBean.RowsBean> rows);

        void loadmoreFail(String msgCode);

        void loadmoreSuccess(List<RegisterListBean.RowsBean> rows);

        void selectRegisterCountAllSuccess(TodayRegisterNumberBean data);

        void selectRegisterCountAllFail(String msgCode);

        void selectRegisterCountByDaySuccess(TodayRegisterNumberBean data);

        void selectRegisterCountByDayFail(String msgCode);

        void deleteFail(String msgCode);

        void deleteSuccess(BaseBean baseBean);
    }

    interface Present extends BasePresenter{
        void loadMore();

        void refresh();

        void delete(String substring);

        void selectRegisterCountByDay(String s);

        void selectRegisterCountAll();

        /**
         * Takes the begin of the time range first and the end second.
         */
        void setTime(String string,String string1);
    }
}
