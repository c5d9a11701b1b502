package com.normevia.ui.me.order.invite;

import android.app.Activity;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.FindMemberBean;
import com.normevia.request.RecordAddRequest;

import java.util.List;

public interface InviteContract {
    interface Presenter extends BasePresenter {
        /**
         * imgs holds local paths from the photo picker. The outcome is reported through
         * inviteSuccess or inviteFail.
         */
        void invite(Activity activity, RecordAddRequest request, List<String> imgs);

        /**
         * Loads the member of a recorded invite. The auth row and the profile row are built from
         * the result.
         */
        void findMember(String memberId);
    }

    interface View extends BaseView<Presenter> {
        void inviteSuccess();

        void inviteFail(String msg);

        void findMemberSuccess(FindMemberBean bean);

        void findMemberFail(String msg);
    }
}
