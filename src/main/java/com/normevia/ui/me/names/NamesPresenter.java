/*
 * Keeps the page counter for the list and turns refresh, load-more and delete actions into
 * requests. Each request goes through a new BlackInfoListModel or BlackInfoDeleteModel, built per
 * call with a callback that reports back to the view. Pages hold 10 rows. Refresh always asks for
 * page 1 and load-more asks for the next page. After each successful list load, the total count
 * decides whether the view is told there is no more data.
 */
package com.normevia.ui.me.names;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.BlackInfoListBean;
import com.normevia.http.UserModel;
import com.normevia.request.BlackInfoDeleteRequest;
import com.normevia.request.BlackInfoListRequest;

public class NamesPresenter implements NamesContract.Presenter {

    private int page = 1;
    private NamesContract.View view;

    NamesPresenter(NamesContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void loadMoreData() {
        // The counter advances before the request is sent and is stepped back if the request fails.
        page++;
        // Records which page this request asked for, so the error path can tell whether a later
        // refresh or load-more has already moved the counter. Example: page 2 becomes 3 and page 3
        // is requested; on failure page is still 3 and drops back to 2, but if a refresh set it to
        // 1 meanwhile, it stays 1.
        final int requestedPage = page;
        BlackInfoListRequest request = new BlackInfoListRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        new BlackInfoListModel(request, new CallBack<BlackInfoListBean>() {
            @Override
            public void onSuccess(BlackInfoListBean o) {
                view.loadMoreSuccess(o.getRows());
                checkNoMoreData(o.getTotal());
            }

            @Override
            public void onError(String msg) {
                if (page == requestedPage) {
                    page--;
                }
                view.loadMoreError(msg);
            }
        });
    }

    @Override
    public void refreshData() {
        // Reset before the request is built, so the next load-more asks for page 2.
        page = 1;
        BlackInfoListRequest request = new BlackInfoListRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        new BlackInfoListModel(request, new CallBack<BlackInfoListBean>() {
            @Override
            public void onSuccess(BlackInfoListBean o) {
                view.refreshSuccess(o.getRows());
                checkNoMoreData(o.getTotal());
            }

            @Override
            public void onError(String msg) {
                view.refreshError(msg);
            }
        });
    }

    @Override
    public void deleteBlack(Context context,final String id) {
        BlackInfoDeleteRequest request = new BlackInfoDeleteRequest();
        request.setId(id);
        new BlackInfoDeleteModel(context,request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                // The view gets back the id that was requested, not any data from the server.
                view.deleteSuccess(id);
            }

            @Override
            public void onError(String msg) {
                view.deleteFail(msg);
            }
        });
    }

    /**
     * 检查是否还有更多数据
     *
     * @param total 总数
     */
    private void checkNoMoreData(int total) {
        // With 10 rows per page, page times 10 is the row count through the current page. Example:
        // a total of 25 ends the list on page 3 (25 <= 30) but not on page 2 (25 > 20).
        if (total <= page * 10) {
            view.noMoreData();
        }
    }
}
