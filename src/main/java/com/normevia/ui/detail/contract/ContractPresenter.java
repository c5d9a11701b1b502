/*
 * Presenter for the contract screen: insert constructs a ContractModel with a CallBack that maps
 * success to insertSuccess, dropping the returned bean, and errors to insertFail with their
 * message. The constructor registers itself with the view.
 */
package com.normevia.ui.detail.contract;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.MatchmakingInsertOrderBean;
import com.normevia.request.MatchmakingInsertOrderRequest;

public class ContractPresenter implements ContractContract.Presenter {

    private ContractContract.View view;

    ContractPresenter(ContractContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }


    /**
     * Empty, so nothing is loaded when the presenter starts.
     */
    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void insert(Context mContext, MatchmakingInsertOrderRequest request) {
        new ContractModel(mContext, request, new CallBack<MatchmakingInsertOrderBean>() {
            @Override
            public void onSuccess(MatchmakingInsertOrderBean matchmakingInsertOrderBean) {
                view.insertSuccess();
            }

            @Override
            public void onError(String msg) {
                view.insertFail(msg);
            }
        });
    }
}
