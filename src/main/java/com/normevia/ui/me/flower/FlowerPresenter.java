/*
 * Fetches the current user's trade rows through MyWalletModel and reports them to the view.
 * refreshData restarts at page 1 and loadMoreData moves one page forward; both send the same
 * filters and page size. After each success, checkNoMoreData compares the server's total with the
 * rows covered so far. Both paths share the page counter, which is read again when a reply
 * arrives.
 */
package com.normevia.ui.me.flower;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.TradeListBean;
import com.normevia.http.UserModel;
import com.normevia.request.TradeListRequest;
import com.normevia.ui.me.wallet.MyWalletModel;

/**
 * Pages through trade rows 10 at a time. page is the last page requested and not failed.
 */
public class FlowerPresenter implements FlowerContract.Presenter {
    private FlowerContract.View view;
    private int page = 1;

    FlowerPresenter(FlowerContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadMoreData(FragmentActivity activity) {
        // Advanced before the request is built so the next page is requested. onError steps it
        // back, so a retry asks for the same page.
        page++;

        TradeListRequest request = new TradeListRequest();
        request.setAccountId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        request.setTradeTypeAll("0,1,2");
        request.setType(1);
        new MyWalletModel(activity, request, new CallBack<TradeListBean>() {
            @Override
            public void onSuccess(TradeListBean result) {
                view.loadMoreSuccess(result.getRows());
                checkNoMoreData(result.getTotal());
            }

            @Override
            public void onError(String msg) {
                page--;
                view.loadMoreError(msg);
            }
        });
    }

    @Override
    public void refreshData(FragmentActivity activity) {
        // Reset first, so both the request and the later checkNoMoreData use page 1.
        page = 1;
        TradeListRequest request = new TradeListRequest();
        request.setAccountId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        request.setTradeTypeAll("0,1,2");
        request.setType(1);
        new MyWalletModel(activity, request, new CallBack<TradeListBean>() {
            @Override
            public void onSuccess(TradeListBean result) {
                view.refreshSuccess(result.getRows());
                checkNoMoreData(result.getTotal());
            }

            @Override
            public void onError(String msg) {
                view.refreshError(msg);
            }
        });
    }

    /**
     * Nothing happens at start; loading begins when the view triggers a refresh.
     */
    @Override
    public void start(FragmentActivity activity) {
    }


    private void checkNoMoreData(int total) {
        // With a total of 23: after page 2 covers 20 rows, more remain. After page 3 covers 30, 23
        // <= 30 and the view is told there is no more. A total of 0 stops at once.
        if (total <= page * 10) view.noMoreData();
    }
}
