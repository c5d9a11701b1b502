/*
 * Connects the my-publications view to its two network models. getMyPublish builds a list request
 * for the current user and deleteMyPublish builds a delete request for one id, and each passes a
 * CallBack that forwards the outcome to the matching view method. The presenter holds only the
 * view reference and keeps no list state of its own.
 */
package com.normevia.ui.me.publish;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.FindMyReleaseListBean;
import com.normevia.http.UserModel;
import com.normevia.request.DeleteReleaseRequest;
import com.normevia.request.FindMyReleaseListRequest;

public class MyPublishPresenter implements MyPublishContract.Presenter {

    /**
     * Registers itself with the view at once, which is how the activity gets its presenter even
     * though initPresenter discards the new object.
     */
    MyPublishPresenter(MyPublishContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    private MyPublishContract.View view;

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void getMyPublish() {
        FindMyReleaseListRequest request = new FindMyReleaseListRequest();
        request.setMemberId(UserModel.getUser().getId());
        // Requests a single page of up to 50 releases, and the activity disables load-more, so
        // rows beyond that page are never fetched.
        request.setPageSize(50);
        new MyPublishModel(request, new CallBack<FindMyReleaseListBean>() {
            @Override
            public void onSuccess(FindMyReleaseListBean response) {
                view.getMyPublishSuccess(response);
            }

            @Override
            public void onError(String msg) {
                view.getMyPublishFail(msg);
            }
        });
    }

    @Override
    public void deleteMyPublish(Context activity, String id) {
        DeleteReleaseRequest request = new DeleteReleaseRequest();
        request.setId(id);
        new DeleteMyPublishModel(activity, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // Reports the id it was asked to delete rather than anything from the response, so
                // the view can remove that row locally.
                view.deleteSuccess(id);
            }

            @Override
            public void onError(String msg) {
                view.deleteError(msg);
            }
        });
    }
}
