/*
 * Pairs the detail screen's view and presenter. The presenter loads a release's detail, checks its
 * share reward and changes its status, then reports each outcome back through the matching success
 * or fail method on the view.
 */
package com.normevia.ui.detail;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.ReleaseInfoDetailBean;

public interface DetailContract {

    interface View extends BaseView<Presenter> {
        void loadSuccess(ReleaseInfoDetailBean releaseInfoDetailBean, int detailType);

        void loadFail(String errorMsg);

        void statusUpdateSuccess(boolean isUpdatedStatus);

        /**
         * The boolean here is computed by the presenter from the requested status, not taken from
         * the server reply.
         */
        void statusUpdateFail(String errorMsg, boolean isUpdatedStatus);

        void findSharedRewardSuccess(int result);

        void findSharedRewardFail(String errorMsg);
    }

    interface Presenter extends BasePresenter {
        void setDetailType(int detailType);

        int getDetailType();

        void loadDetail(Context context, String id);

        void findShareReward(Context context, String id);

        void updateStatus(Context context, String id, int status, String memberId);
    }

}
