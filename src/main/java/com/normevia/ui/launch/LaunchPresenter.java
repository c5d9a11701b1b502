/*
 * Drives the launch delay and loads shared data. start obtains the city, hot city, system, pro,
 * report and peerage models. For a user with a non-empty id, it also fetches member info and
 * account data into UserModel, ignoring errors. homeTime posts an empty message that MyHandler
 * delivers after HOME_TIME, calling goHome on the view; stop drops every pending message.
 */
package com.normevia.ui.launch;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.bean.FindMemberBean;
import com.normevia.http.UserModel;
import com.normevia.request.FindMemberAccountRequest;
import com.normevia.request.FindMemberRequest;
import com.normevia.ui.city.CityModel;
import com.normevia.ui.city.HotCityModel;
import com.normevia.ui.me.info.FindMemberModel;
import com.normevia.ui.me.wallet.FindMemberAccountModel;
import com.normevia.ui.report.report.ReportListModel;

import java.lang.ref.WeakReference;

public class LaunchPresenter implements LaunchContract.Presenter {

    private LaunchContract.View view;
    /**
     * Handler bound to the Looper of the thread that constructs the presenter, so the message is
     * handled on that thread.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Delay in milliseconds before goHome runs (1.5 seconds).
     */
    private static final long HOME_TIME = 1500;

    LaunchPresenter(LaunchContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity fragmentActivity) {
        CityModel.getInstance().init(fragmentActivity);
        HotCityModel.getInstance();
        SystemModel.getInstance();
        ProModel.getInstance();
        ReportListModel.getInstance();

        // Both lookups need a logged-in id; with a null or empty id they are skipped.
        if (UserModel.getUser().getId()!=null && !UserModel.getUser().getId().isEmpty()) {
            new FindMemberModel(new FindMemberRequest(UserModel.getUser().getId()), new CallBack<FindMemberBean>() {
                @Override
                public void onSuccess(FindMemberBean findMemberBean) {
                    UserModel.setUserInfo(findMemberBean);
                }

                @Override
                public void onError(String msg) {

                }
            });

            FindMemberAccountRequest request = new FindMemberAccountRequest();
            request.setId(UserModel.getUser().getId());
            new FindMemberAccountModel(request, new CallBack<FindMemberAccountBean>() {
                @Override
                public void onSuccess(FindMemberAccountBean findMemberAccountBean) {
                    UserModel.setFindMemberAccountBean(findMemberAccountBean);
                }

                @Override
                public void onError(String msg) {

                }
            });
        }

        // Called outside the id check, so the peerage model is obtained for every user.
        PeerageInfoListModel.getInstance();
    }

    @Override
    public void homeTime() {
        mHandler.sendEmptyMessageDelayed(0, HOME_TIME);
    }

    @Override
    public void stop() {
        // A null token removes all callbacks and messages, cancelling any pending goHome.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, with a weak reference, so a queued message does not keep the presenter, and through
     * it the view, reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<LaunchPresenter> weakReference;

        MyHandler(LaunchPresenter presenter) {
            weakReference = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 防止内存泄漏
            LaunchPresenter presenter = weakReference.get();
            // If the presenter has been collected, the message is dropped and goHome is not
            // called.
            if (presenter != null) {
                presenter.view.goHome();
            }
        }
    }

}
