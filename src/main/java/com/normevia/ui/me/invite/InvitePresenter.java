/*
 * Drives the invitation screen by turning each view action into a request object, handing it to a
 * model class along with a CallBack, and routing that CallBack's success or error to the matching
 * View method. No model is kept after it is constructed, so results arrive only through those
 * callbacks. The only shared state is the page counter: refreshData resets it, loadMoreData
 * advances it, and checkNoMoreData reads it against the server's total. The member id for delete,
 * list and account lookups comes from UserModel.getUser() when each method runs.
 */
package com.normevia.ui.me.invite;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.bean.InvitationAddBean;
import com.normevia.bean.InvitationListBean;
import com.normevia.http.UserModel;
import com.normevia.request.AddInvitingRequest;
import com.normevia.request.DeleteInvitingRequest;
import com.normevia.request.FindMemberAccountRequest;
import com.normevia.request.InvitationAddRequest;
import com.normevia.request.InvitationListRequest;
import com.normevia.ui.me.wallet.FindMemberAccountModel;

public class InvitePresenter implements InviteContract.Presenter {

    /**
     * 1-based index of the last list page requested. It assumes a fixed page size of 10, the same
     * size that loadMoreData and refreshData send and checkNoMoreData multiplies by.
     */
    private int page = 1;

    private InviteContract.View view;

    /**
     * The presenter hands itself to the view here, so the view gets its presenter as soon as this
     * constructor returns.
     */
    InvitePresenter(InviteContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void send(Context context, InvitationAddRequest request) {
        new InviteAddModel(context, request, new CallBack<InvitationAddBean>() {
            @Override
            public void onSuccess(InvitationAddBean bean) {
                view.onSendSuccess();
            }

            @Override
            public void onError(String error) {
                view.onSendFail(error);
            }
        });
    }

    @Override
    public void add(Context context, String inviteeId) {
        AddInvitingRequest request = new AddInvitingRequest();
        // The only field set on this request is the invitee id supplied by the caller.
        request.setId(inviteeId);
        new AddInviteModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                view.onAddSuccess();
            }

            @Override
            public void onError(String error) {
                view.onAddFail(error);
            }
        });
    }

    @Override
    public void delete(Context context) {
        DeleteInvitingRequest request = new DeleteInvitingRequest();
        // The request carries only the current user's id, never an invitee id, so the scope of the
        // delete is left to the server.
        request.setMemberId(UserModel.getUser().getId());
        new DeleteInviteModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                view.onDeleteSuccess();
            }

            @Override
            public void onError(String error) {
                view.onDeleteFail(error);
            }
        });
    }

    @Override
    public void loadMoreData() {
        // Incremented before the request goes out, so after a refresh the first load-more asks for
        // page 2.
        page++;
        InvitationListRequest request = new InvitationListRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        new InviteModel(request, new CallBack<InvitationListBean>() {
            @Override
            public void onSuccess(InvitationListBean bean) {
                view.loadMoreSuccess(bean.getRows());
                // Rows are delivered first, then the end check runs with the page that was just
                // loaded.
                checkNoMoreData(bean.getTotal());
            }

            @Override
            public void onError(String error) {
                // Undoes the early increment so that the next load-more asks for the same page
                // again instead of skipping it.
                page--;
                view.loadMoreError(error);
            }
        });
    }

    @Override
    public void refreshData() {
        // Reset before the request is sent; if the request fails, the counter stays at 1.
        page = 1;
        InvitationListRequest request = new InvitationListRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        new InviteModel(request, new CallBack<InvitationListBean>() {
            @Override
            public void onSuccess(InvitationListBean bean) {
                view.refreshSuccess(bean.getRows());
                checkNoMoreData(bean.getTotal());
            }

            @Override
            public void onError(String error) {
                view.refreshError(error);
            }
        });
    }

    @Override
    public void findMemberAccount() {
        FindMemberAccountRequest request = new FindMemberAccountRequest();
        request.setId(UserModel.getUser().getId());
        new FindMemberAccountModel(request, new CallBack<FindMemberAccountBean>() {
            @Override
            public void onSuccess(FindMemberAccountBean bean) {
                view.findMemberAccountSuccess(bean);
            }

            @Override
            public void onError(String error) {
                view.findMemberAccountFail(error);
            }
        });
    }

    /**
     * The view is told there is no more data once page × 10 reaches the total. With a total of 23:
     * page 2 gives 20, so nothing happens; page 3 gives 30, so noMoreData fires. A total of 0
     * fires it on the first refresh.
     */
    private void checkNoMoreData(int total) {
        if (total <= page * 10) {
            view.noMoreData();
        }
    }
}
