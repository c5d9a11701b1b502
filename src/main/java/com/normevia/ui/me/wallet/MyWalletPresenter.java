/*
 * Presenter for the wallet screen. It builds request objects from the current user's id and hands
 * them to one-off models, whose callbacks feed the view. findMemberAccount passes the account to
 * the view and then caches it in UserModel. delete reports only success or failure and ignores the
 * returned bean. Both require UserModel to hold a user, since each reads its id.
 */
package com.normevia.ui.me.wallet;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.http.UserModel;
import com.normevia.request.DeleteWalletRequest;
import com.normevia.request.FindMemberAccountRequest;

public class MyWalletPresenter implements MyWalletContract.Presenter {

    private MyWalletContract.View view;

    MyWalletPresenter(MyWalletContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void findMemberAccount() {
        FindMemberAccountRequest findMemberAccountRequest = new FindMemberAccountRequest();
        findMemberAccountRequest.setId(UserModel.getUser().getId());
        // The model isn't kept; its result reaches the view only through this callback.
        new FindMemberAccountModel(findMemberAccountRequest, new CallBack<FindMemberAccountBean>() {
            @Override
            public void onSuccess(FindMemberAccountBean findMemberAccountBean) {
                view.findMemberAccountSuccess(findMemberAccountBean);
                // Stored only on success, so a failed fetch leaves the previously cached account
                // in UserModel.
                UserModel.setFindMemberAccountBean(findMemberAccountBean);
            }

            @Override
            public void onError(String message) {
                view.findMemberAccountFail(message);
            }
        });
    }

    @Override
    public void delete(Context context) {
        DeleteWalletRequest deleteWalletRequest = new DeleteWalletRequest();
        // The user's id is used as the account id for the clear.
        deleteWalletRequest.setAccountId(UserModel.getUser().getId());
        new MyWalletDeleteModel(context, deleteWalletRequest, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The BaseBean is not inspected; any successful response counts as a completed
                // clear.
                view.deleteSuccess();
            }

            @Override
            public void onError(String message) {
                view.deleteFail(message);
            }
        });
    }

    @Override
    public void start(FragmentActivity activity) {

    }

}
