/*
 * Builds one request per dashboard query from the logged-in user's id and hands it to a model,
 * together with a callback that turns the model's result into the matching View call. The
 * constructor registers itself with the view, so the view's presenter field is set as soon as the
 * presenter exists. Income and register requests also carry the current time from TimeUtil, while
 * apply-state and agent-explanation requests carry only the member id. The presenter holds no
 * other state, so the queries may complete in any order.
 */
package com.normevia.ui.me.distribution;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.ApplyStateBean;
import com.normevia.bean.DailishuomingBean;
import com.normevia.bean.TodayIncomeBean;
import com.normevia.bean.TodayRegisterNumberBean;
import com.normevia.http.UserModel;
import com.normevia.request.ApplyStateRequest;
import com.normevia.request.DailishuomingRequest;
import com.normevia.request.TodayIncomeRequest;
import com.normevia.ui.me.apply_agent.ApplyStateMdoel;
import com.normevia.util.TimeUtil;

public class DistributionPresenter implements DistributionContract.Presenter {

    private DistributionContract.View view;

    /**
     * This must run before the view calls any query, since the view reaches the presenter only
     * through the setPresenter call made here.
     */
    DistributionPresenter(DistributionContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Left empty, because all work starts from the explicit query methods.
     */
    @Override
    public void start(FragmentActivity context) {

    }

    @Override
    public void getTodayIncome(Context context) {
        TodayIncomeRequest request = new TodayIncomeRequest();
        // The income and register queries send the same pair of fields: the date from
        // TimeUtil.getCurrentTime and the invitation id set to the user id.
        request.setCreateDate(TimeUtil.getCurrentTime());
        request.setInvitationId(UserModel.getUser().getId());

        // The model instance is not kept, and the callback that closes over view is the only link
        // back.
        new TodayIncomeModel(context, request, new CallBack<TodayIncomeBean>() {
            @Override
            public void onSuccess(TodayIncomeBean data) {
                view.toadyIncomeSuccess(data.getSum());
            }

            @Override
            public void onError(String error) {
                view.todayIncomeFail(error);
            }
        });
    }

    @Override
    public void getTodayRegisterNumber(Context context) {
        TodayIncomeRequest request = new TodayIncomeRequest();
        request.setCreateDate(TimeUtil.getCurrentTime());
        request.setInvitationId(UserModel.getUser().getId());

        new TodayRegosterModel(context, request, new CallBack<TodayRegisterNumberBean>() {
            @Override
            public void onSuccess(TodayRegisterNumberBean data) {
                view.getToadyRegisterNumber(data.getCount());
            }

            @Override
            public void onError(String error) {
                view.todayRegisterNumberFail(error);
            }
        });
    }

    @Override
    public void applyState() {
        ApplyStateRequest request = new ApplyStateRequest();
        // Here the user id goes in as memberId, not as invitationId.
        request.setMemberId(UserModel.getUser().getId());
        new ApplyStateMdoel(request, new CallBack<ApplyStateBean>() {
            @Override
            public void onSuccess(ApplyStateBean data) {
                view.applyStateSuccess(data.getRows());
            }

            @Override
            public void onError(String error) {
                view.applyStateFail(error);
            }
        });
    }

    @Override
    public void getDaili() {
        DailishuomingRequest request = new DailishuomingRequest();
        request.setMemberId(UserModel.getUser().getId());
        new DailishuomingModel(request, new CallBack<DailishuomingBean>() {
            @Override
            public void onSuccess(DailishuomingBean data) {
                // A null payload calls neither getDailiSuccess nor getDailiFail, so the view keeps
                // its empty defaults.
                if (data != null) {
                    view.getDailiSuccess(data.getInfo(),data.getId());
                }
            }

            @Override
            public void onError(String error) {
                view.getDailiFail(error);
            }
        });
    }

}
