/*
 * Drives paging for the message list. Refresh and load-more each build a request for the current
 * user with ten rows per page, send it through a new MsgModel, and forward the rows to the view.
 * Both paths share the page counter, and each successful page checks the server's total to decide
 * whether more can be loaded.
 */
package com.normevia.ui.me.msg;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.MessageListBean;
import com.normevia.http.UserModel;
import com.normevia.request.MessageListRequest;

public class MsgPresenter implements MsgContract.Presenter {

    private MsgContract.View view;

    private int page = 1;

    MsgPresenter(MsgContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void loadMoreData() {
        page++;
        MessageListRequest request = new MessageListRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        new MsgModel(request, new CallBack<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean data) {
                view.loadMoreSuccess(data.getRows());
                checkNoMoreData(data.getTotal());
            }

            @Override
            public void onError(String str) {
                // Undoes the increment, so the next load-more asks for the same page again.
                page--;
                view.loadMoreError(str);
            }
        });
    }


    @Override
    public void refreshData() {
        page = 1;
        MessageListRequest request = new MessageListRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        new MsgModel(request, new CallBack<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean data) {
                view.refreshSuccess(data.getRows());
                checkNoMoreData(data.getTotal());
            }

            @Override
            public void onError(String str) {
                view.refreshError(str);
            }
        });
    }

    private void checkNoMoreData(int total) {
        // The 10 must match the page size sent above. With a total of 25, page 2 covers 20 rows
        // and loading continues; page 3 covers 30, so noMoreData is called.
        if (total <= page * 10) {
            view.noMoreData();
        }
    }
}
