/*
 * Drives the record list. Refresh and load-more each build a fresh request from the signed-in
 * member's id, the current page, a page size of ten and the stored order and matchmaker filters.
 * The request goes to a throwaway list model, and rows, errors and the end-of-list signal are
 * forwarded to the view. updateStatus sends one record's new status through a separate model.
 */
package com.normevia.ui.me.order.marry;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.MatchmakingRecordListBean;
import com.normevia.http.UserModel;
import com.normevia.request.MatchmakingRecordListRequest;
import com.normevia.request.UpdateStatusRequest;

/**
 * Pages through matchmaking records for one order and matchmaker, ten rows per page. The page
 * field holds the last page loaded.
 */
public class MarryListPresenter implements MarryListContract.Presenter {

    private MarryListContract.View view;
    private int page = 1;
    /**
     * The filters are copied into every request, so set them before refreshData; if unset, the
     * request carries null.
     */
    private String orderId;
    private String matchmakerId;

    MarryListPresenter(MarryListContract.View view) {
        this.view = view;
        // Registers with the view so the view can call refresh, load and update on it.
        view.setPresenter(this);
    }

    @Override
    public void loadMoreData() {
        // The page is advanced before the request is built, so it asks for the next page; the
        // decrement on error restores it, and a retry fetches the same page again.
        ++page;
        MatchmakingRecordListRequest matchmakingRecordListRequest = new MatchmakingRecordListRequest();
        matchmakingRecordListRequest.setMemberId(UserModel.getUser().getId());
        matchmakingRecordListRequest.setPage(page);
        matchmakingRecordListRequest.setPageSize(10);
        matchmakingRecordListRequest.setMatchmakerId(matchmakerId);
        matchmakingRecordListRequest.setOrderId(orderId);
        new MarryListModel(matchmakingRecordListRequest, new CallBack<MatchmakingRecordListBean>() {
            @Override
            public void onSuccess(MatchmakingRecordListBean response) {
                view.loadMoreSuccess(response.getRows());
                checkNoMoreData(response.getTotal());
            }

            @Override
            public void onError(String msg) {
                --page;
                view.loadMoreError(msg);
            }
        });
    }

    @Override
    public void refreshData() {
        // Paging is reset before sending, so a later load-more asks for page 2; if the refresh
        // fails, the page stays at 1.
        page = 1;
        MatchmakingRecordListRequest matchmakingRecordListRequest = new MatchmakingRecordListRequest();
        matchmakingRecordListRequest.setMemberId(UserModel.getUser().getId());
        matchmakingRecordListRequest.setPage(page);
        matchmakingRecordListRequest.setPageSize(10);
        matchmakingRecordListRequest.setMatchmakerId(matchmakerId);
        matchmakingRecordListRequest.setOrderId(orderId);
        new MarryListModel(matchmakingRecordListRequest, new CallBack<MatchmakingRecordListBean>() {
            @Override
            public void onSuccess(MatchmakingRecordListBean response) {
                view.refreshSuccess(response.getRows());
                checkNoMoreData(response.getTotal());
            }

            @Override
            public void onError(String msg) {
                view.refreshError(msg);
            }
        });
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void setMatchmakerId(String matchmakerId) {
        this.matchmakerId = matchmakerId;
    }

    @Override
    public void updateStatus(Context mContext, String id, int status) {
        UpdateStatusRequest updateStatusRequest = new UpdateStatusRequest();
        updateStatusRequest.setId(id);
        updateStatusRequest.setStatus(status);
        new UpdateStatusModel(mContext, updateStatusRequest, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                view.updateSuccess();
            }

            @Override
            public void onError(String msg) {
                view.updateFail(msg);
            }
        });
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    /**
     * Compares the server total with the rows covered at ten per page. With a total of 25, page 2
     * covers 20 so more remain, and page 3 covers 30 so noMoreData fires. A total of 0 fires it on
     * the first page.
     */
    private void checkNoMoreData(int total) {
        if (total <= page * 10) {
            view.noMoreData();
        }
    }
}
