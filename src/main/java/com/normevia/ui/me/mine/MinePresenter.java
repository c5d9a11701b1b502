/*
 * Loads the current user's read count. getReadCount builds a ReadCountRequest from the user id
 * held by UserModel and passes it to a new MainModel. That model's callback sends the data or the
 * error message on to the view. The constructor registers this presenter with the view, and start
 * does nothing.
 */
package com.normevia.ui.me.mine;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.ReadCountBean;
import com.normevia.http.UserModel;
import com.normevia.request.ReadCountRequest;
import com.normevia.ui.main.MainModel;

public class MinePresenter implements MineContract.Presenter {

    private MineContract.View view;

    MinePresenter(MineContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void getReadCount() {
        // A null or empty user id makes the method return at once, so neither getReadCountSuccess
        // nor getReadCountFail is called.
        if (UserModel.getUser().getId() == null || UserModel.getUser().getId().isEmpty()) {
            return;
        }
        ReadCountRequest request = new ReadCountRequest();
        request.setMemberId(UserModel.getUser().getId());
        new MainModel(request, new CallBack<ReadCountBean>() {
            @Override
            public void onSuccess(ReadCountBean data) {
                view.getReadCountSuccess(data);
            }

            @Override
            public void onError(String msg) {
                view.getReadCountFail(msg);
            }
        });
    }

    @Override
    public void start(FragmentActivity activity) {

    }
}
