/*
 * Keeps the current page number for the withdrawal history and turns view requests into
 * GetListModel page fetches or GetDeleteModel deletes, sending the results back to the view.
 * refreshData and loadMoreData share the page field, and checkNoMoreData compares the server total
 * against it to stop further loads.
 */
package com.normevia.ui.me.change.list;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.FindOrderPageBean;
import com.normevia.http.UserModel;
import com.normevia.request.DeleteMessageRequest;
import com.normevia.request.FindOrderPageRequest;

public class GetListPresenter implements GetListContract.Presenter {
    private GetListContract.View view;
    /**
     * The 1-based page last requested; each page holds 10 records.
     */
    private int page = 1;
    GetListPresenter(GetListContract.View view){
        this.view = view;
        view.setPresenter(this);
    }
    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void loadMoreData() {
        // The page number is raised before the request and lowered again if the request fails. The
        // next load-more then asks for the same page.
        page++;
        final int requestedPage = page;
        FindOrderPageRequest request = new FindOrderPageRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        new GetListModel(request, new CallBack<FindOrderPageBean>() {
            @Override
            public void onSuccess(FindOrderPageBean data) {
                // Rows are handed over before the total is checked, so the last page is still
                // shown when noMoreData follows.
                view.loadMoreSuccess(data.getRows());
                checkNoMoreData(data.getTotal());
            }

            @Override
            public void onError(String message) {
                // page is lowered only if it still equals the requested value. A refresh that ran
                // in the meantime sets page to 1, and this check keeps that reset from being
                // undone.
                if (page == requestedPage) {
                    page--;
                }
                view.loadMoreError(message);
            }
        });
    }

    @Override
    public void refreshData() {
        // A refresh always restarts at page 1 before the request is sent.
        page = 1;
        FindOrderPageRequest request = new FindOrderPageRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        new GetListModel(request, new CallBack<FindOrderPageBean>() {
            @Override
            public void onSuccess(FindOrderPageBean data) {
                view.refreshSuccess(data.getRows());
                checkNoMoreData(data.getTotal());
            }

            @Override
            public void onError(String message) {
                view.refreshError(message);
            }
        });
    }

    @Override
    public void delete(AppCompatActivity activity, String id) {
        DeleteMessageRequest request = new DeleteMessageRequest();
        request.setId(id);
        new GetDeleteModel(activity, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                view.deleteSuccess();
            }

            @Override
            public void onError(String message) {
                view.deleteFail(message);
            }
        });
    }
    /**
     * There is no more data once the pages loaded cover the total. With a total of 25, page 2
     * gives 25 <= 20, which is false; page 3 gives 25 <= 30, which is true.
     */
    private void checkNoMoreData(int total){
        if (total <= page * 10){
            view.noMoreData();
        }
    }
}
