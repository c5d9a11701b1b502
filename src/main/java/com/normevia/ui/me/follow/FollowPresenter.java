/*
 * Pages through the current user's followed users 10 at a time with FollowModel and reports them
 * to the view. page holds the last page asked for. refreshData resets it to 1, loadMoreData
 * advances it, and a failed load-more steps it back. checkNoMoreData reads page when a reply
 * arrives to decide whether the list is exhausted.
 */
package com.normevia.ui.me.follow;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.FindFollowUserListBean;
import com.normevia.http.UserModel;
import com.normevia.request.FindFollowUserListRequest;

public class FollowPresenter implements FollowContract.Presenter {
    private FollowContract.View view;
    private int page = 1;

    FollowPresenter(FollowContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadMoreData() {
        page++;
        // Captured so onError can tell whether page has moved since this request was sent.
        final int requestedPage = page;

        FindFollowUserListRequest request = new FindFollowUserListRequest();
        request.setFollowId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);

        new FollowModel(request, new CallBack<FindFollowUserListBean>() {
            @Override
            public void onSuccess(FindFollowUserListBean result) {
                view.loadMoreSuccess(result.getRows());
                checkNoMoreData(result.getTotal());
            }

            @Override
            public void onError(String msg) {
                // Steps back only if nothing else changed page. If a refresh reset it to 1 while
                // page 3 was loading, page is 1 rather than 3 and stays 1.
                if (page == requestedPage) page--;
                view.loadMoreError(msg);
            }
        });
    }

    @Override
    public void refreshData() {
        page = 1;
        FindFollowUserListRequest request = new FindFollowUserListRequest();
        request.setFollowId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        new FollowModel(request, new CallBack<FindFollowUserListBean>() {
            @Override
            public void onSuccess(FindFollowUserListBean result) {
                view.refreshSuccess(result.getRows());
                checkNoMoreData(result.getTotal());
            }

            @Override
            public void onError(String msg) {
                view.refreshError(msg);
            }
        });
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    private void checkNoMoreData(int total) {
        // With a total of 15: after page 1 only 10 rows are covered, so loading continues. After
        // page 2, 15 <= 20 and the view is told there is no more.
        if (total <= page * 10) view.noMoreData();
    }
}
