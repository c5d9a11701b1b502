/*
 * Pages through the current member's frozen records and deletes them one at a time on behalf of
 * the lock screen. The page counter is shared by refreshData, loadMoreData and checkNoMoreData,
 * and the page size of 10 is written out in the two request builders and in the end check. Both
 * list methods read the member id from UserModel.getUser() at call time.
 */
package com.normevia.ui.me.lock;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.FrozenListBean;
import com.normevia.http.UserModel;
import com.normevia.request.DeleteFrozenRequest;
import com.normevia.request.FrozenListRequest;

public class LockPresenter implements LockContract.Presenter {

    /**
     * 1-based index of the last page requested. It goes back to 1 on refresh and back one step
     * when a load-more fails.
     */
    private int page = 1;

    private LockContract.View view;

    /**
     * Registers itself with the view, which is how LockActivity gets its presenter.
     */
    LockPresenter(LockContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void loadMoreData() {
        // Advanced before the request, so this fetches the page after the last one loaded.
        page++;
        FrozenListRequest request = new FrozenListRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        new LockModel(request, new CallBack<FrozenListBean>() {
            @Override
            public void onSuccess(FrozenListBean bean) {
                view.loadMoreSuccess(bean.getRows());
                checkNoMoreData(bean.getTotal());
            }

            @Override
            public void onError(String error) {
                // Rolls back the early increment so a retry fetches the same page.
                page--;
                view.loadMoreError(error);
            }
        });
    }

    @Override
    public void refreshData() {
        // Reset before sending, so a refresh always starts from the first page.
        page = 1;
        FrozenListRequest request = new FrozenListRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        new LockModel(request, new CallBack<FrozenListBean>() {
            @Override
            public void onSuccess(FrozenListBean bean) {
                view.refreshSuccess(bean.getRows());
                checkNoMoreData(bean.getTotal());
            }

            @Override
            public void onError(String error) {
                view.refreshError(error);
            }
        });
    }

    @Override
    public void delete(Context context, String normeViaId) {
        DeleteFrozenRequest request = new DeleteFrozenRequest();
        // Only the record id is sent; no member id is attached here.
        request.setId(normeViaId);
        new DeleteFrozenModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                view.deleteSuccess();
            }

            @Override
            public void onError(String error) {
                view.deleteFail(error);
            }
        });
    }

    /**
     * With a total of 10, the first refresh gives 10 ≤ 10, so noMoreData fires at once. With a
     * total of 11, page 1 gives 10 < 11 and nothing happens; page 2 gives 20 ≥ 11, so noMoreData
     * fires.
     */
    private void checkNoMoreData(int total) {
        if (total <= page * 10) {
            view.noMoreData();
        }
    }
}
