/*
 * Loads transaction pages of ten rows for the current user and hands them to the view, keeping the
 * last requested page number in page. refreshData resets it to one; loadMoreData advances it
 * before requesting and steps it back if that request fails.
 */
package com.normevia.ui.me.change;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.TradeListBean;
import com.normevia.http.UserModel;
import com.normevia.request.TradeListRequest;
import com.normevia.ui.me.wallet.MyWalletModel;

public class ChangePresenter implements ChangeContract.Presenter {

    private ChangeContract.View view;
    private int page = 1;

    ChangePresenter(ChangeContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadMoreData(FragmentActivity context) {
        // Advanced before the request so the new number is sent; requestedPage lets the error path
        // tell whether another call has moved page since.
        page++;
        final int requestedPage = page;
        TradeListRequest request = new TradeListRequest();
        request.setAccountId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        request.setTradeTypeAll("0,1,2");
        request.setType(0);
        new MyWalletModel(context, request, new CallBack<TradeListBean>() {
            @Override
            public void onSuccess(TradeListBean data) {
                view.loadMoreSuccess(data.getRows());
                checkNoMoreData(data.getTotal());
            }

            @Override
            public void onError(String error) {
                // Rolls back only its own increment: from page 2, a failed load of page 3 restores
                // 2, but if a refresh reset page to 1 meanwhile, 1 is kept.
                if (page == requestedPage) {
                    page--;
                }
                view.loadMoreError(error);
            }
        });
    }

    @Override
    public void refreshData(FragmentActivity context) {
        page = 1;
        TradeListRequest request = new TradeListRequest();
        request.setAccountId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        request.setTradeTypeAll("0,1,2");
        request.setType(0);
        new MyWalletModel(context, request, new CallBack<TradeListBean>() {
            @Override
            public void onSuccess(TradeListBean data) {
                view.refreshSuccess(data.getRows());
                checkNoMoreData(data.getTotal());
            }

            @Override
            public void onError(String error) {
                view.refreshError(error);
            }
        });
    }

    /**
     * Uses the same page size of 10 as the requests: with total 25, page 2 covers 20 so more
     * remain, while page 3 covers 30 and ends paging.
     */
    private void checkNoMoreData(int total) {
        if (total <= page * 10) {
            view.noMoreData();
        }
    }

    @Override
    public void start(FragmentActivity context) {

    }
}
