/*
 * Declares both sides of the distribution screen: the presenter's four queries and the View
 * callbacks that answer them, one success and one failure method per query. Results are handed
 * over as plain strings or as the raw apply-state rows.
 */
package com.normevia.ui.me.distribution;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.ApplyStateBean;

import java.util.List;

public class DistributionContract {

    interface View extends BaseView<Presenter> {

        void todayIncomeFail(String message);
        void toadyIncomeSuccess(String sum);
        void todayRegisterNumberFail(String message);
        void getToadyRegisterNumber(String count);
        void applyStateSuccess(List<ApplyStateBean.RowsBean> data);
        void applyStateFail(String message);
        /**
         * webUrl receives the agent explanation text and id the record id, and the activity stores
         * both for the apply-agent screen.
         */
        void getDailiSuccess(String webUrl,String id);
        void getDailiFail(String message);
    }

    interface Presenter extends BasePresenter {

        /**
         * 获取今日收益
         */
        void getTodayIncome(Context context);

        /**
         * 获取今日注册人数
         */
        void getTodayRegisterNumber(Context context);

        /**
         * 查询是否申请过代理
         */
        void applyState();

        /**
         * 代理说明
         */
        void getDaili();
    }
}
