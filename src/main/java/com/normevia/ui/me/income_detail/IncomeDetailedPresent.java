/*
 * Loads the current user's income records ten per page and deletes records by id list, reporting
 * each result to the view. refresh and loadMore share the page counter and the optional date range
 * set by setTime. The range is applied only when beginAt is non-null, so until a date is picked
 * the request carries no time filter.
 */
package com.normevia.ui.me.income_detail;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.IncomeDetailBean;
import com.normevia.http.UserModel;
import com.normevia.request.IncomeDetailRequest;
import com.normevia.request.IncomeListDeleteRequest;

public class IncomeDetailedPresent implements IncomeDetailContract.IncomeDetailPresent{

    private IncomeDetailContract.IncomeDetilView view;

    /**
     * One-based page last requested; refresh resets it and loadMore advances it.
     */
    private int page = 1;

    /**
     * Null until setTime is called, and it gates both range fields together.
     */
    private String beginAt;

    private String endAt;

    IncomeDetailedPresent(IncomeDetailContract.IncomeDetilView view){
        this.view = view;
        this.view.setPresenter(this);

    }
    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void delete(IncomeListDeleteRequest request) {
        new IncomeListDeleteModel(request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                view.deleteSuccess(bean);
            }

            @Override
            public void onError(String msg) {
                view.deleteFail(msg);
            }

        });

    }

    @Override
    public void refresh() {
        page =1;
        IncomeDetailRequest request = new IncomeDetailRequest();
        request.setAccountId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);

        if(beginAt != null){
            request.setBeginAt(beginAt);
            request.setEndAt(endAt);
        }
        new IncomeListModel(request, new CallBack<IncomeDetailBean>() {
            @Override
            public void onSuccess(IncomeDetailBean bean) {
                view.refreshSuccess(bean.getRows());
            }

            @Override
            public void onError(String msg) {
                view.refreshFail(msg);
            }
        });
    }

    @Override
    public void loadMore() {
        page++;
        // Remembered so the error path rolls back only this call's own increment.
        final int requestedPage = page;
        IncomeDetailRequest request = new IncomeDetailRequest();
        request.setAccountId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        if(beginAt != null){
            request.setBeginAt(beginAt);
            request.setEndAt(endAt);
        }
        new IncomeListModel(request, new CallBack<IncomeDetailBean>() {
            @Override
            public void onSuccess(IncomeDetailBean bean) {
                view.loadmoreSuccess(bean.getRows());
            }

            @Override
            public void onError(String msg) {
                // If refresh reset page to 1 or a later loadMore moved it on, the current value is
                // kept. Otherwise a failed load of page 3 puts page back to 2, so the next attempt
                // asks for 3 again.
                if (page == requestedPage) {
                    page--;
                }
                view.loadmoreFail(msg);
            }
        });
    }

    @Override
    public IncomeDetailedPresent setTime(String startTime, String endTime) {
        this.beginAt = startTime;
        this.endAt = endTime;
        // Nothing is reloaded here; the caller decides when to refresh.
        return this;
    }
}
