/*
 * Pairs the contract screen with its presenter: the presenter submits a matchmaking order and the
 * view receives success or a failure message.
 */
package com.normevia.ui.detail.contract;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.request.MatchmakingInsertOrderRequest;

public interface ContractContract {

    interface View extends BaseView<Presenter> {

        void insertSuccess();

        void insertFail(String msg);
    }

    interface Presenter extends BasePresenter {

        void insert(Context mContext, MatchmakingInsertOrderRequest request);
    }
}
