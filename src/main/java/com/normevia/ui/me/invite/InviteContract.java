package com.normevia.ui.me.invite;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.bean.InvitationListBean;
import com.normevia.request.InvitationAddRequest;

import java.util.List;

/**
 * Contract between the "my invitations" screen and its presenter.
 */
public interface InviteContract {

    /**
     * loadMoreData moves to the next page before it requests; refreshData goes back to page 1.
     */
    interface Presenter extends BasePresenter {

        /** Converts an invitation code (邀请码转换). */
        void send(Context context, InvitationAddRequest request);

        /** Records an invitation of the member with the given ID (邀请注册). */
        void add(Context context, String inviteeId);

        /** Deletes the current member's invitation records. */
        void delete(Context context);

        void loadMoreData();

        void refreshData();

        /** Loads the current member's account amounts. */
        void findMemberAccount();
    }

    interface View extends BaseView<Presenter> {

        void onSendSuccess();

        void onSendFail(String msg);

        void onAddSuccess();

        void onAddFail(String msg);

        void onDeleteSuccess();

        void onDeleteFail(String msg);

        void refreshSuccess(List<InvitationListBean.RowsBean> list);

        void loadMoreSuccess(List<InvitationListBean.RowsBean> list);

        void refreshError(String msg);

        void loadMoreError(String msg);

        void noMoreData();

        void findMemberAccountSuccess(FindMemberAccountBean bean);

        void findMemberAccountFail(String msg);
    }
}
