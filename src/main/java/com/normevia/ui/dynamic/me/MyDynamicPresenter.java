/*
 * Loads a member's posts ten at a time and deletes posts, reporting every outcome to the view. A
 * page counter is shared between refresh and load-more: refresh resets it to 1, and load-more
 * advances it before sending. After each successful page, the counter and the server's total
 * decide whether more pages exist. The constructor registers itself with the view through
 * setPresenter.
 */
package com.normevia.ui.dynamic.me;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.DynamicInfoListBean;
import com.normevia.http.UserModel;
import com.normevia.location.Location;
import com.normevia.request.DeleteDynamicRequest;
import com.normevia.request.DynamicInfoListRequest;
import com.normevia.ui.dynamic.DynamicModel;

public class MyDynamicPresenter implements MyDynamicContract.Presenter {
    private MyDynamicContract.View view;
    /**
     * This is the last page requested. checkNoMoreData reads it after a response arrives.
     */
    private int page = 1;
    private String memberId;

    MyDynamicPresenter(MyDynamicContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadMoreData() {
        page++;
        // The page is captured here so that a late error cannot roll back a counter that a refresh
        // has already reset. If a refresh sets page to 1 first, the check below leaves it alone.
        final int requestedPage = page;
        DynamicInfoListRequest req = new DynamicInfoListRequest();
        req.setPage(page);
        req.setPageSize(10);
        // A null memberId falls back to the signed-in user's id. The location is sent as strings
        // for the server's distance values.
        req.setMemberId(memberId==null?UserModel.getUser().getId():memberId);
        req.setIsMe(1);
        req.setLat(String.valueOf(Location.getInstance().getLocation().getLatitude()));
        req.setLng(String.valueOf(Location.getInstance().getLocation().getLongitude()));
        new DynamicModel(req, new CallBack<DynamicInfoListBean>() {
            @Override
            public void onSuccess(DynamicInfoListBean data) {
                view.loadMoreSuccess(data.getRows());
                checkNoMoreData(data.getTotal());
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
        page = 1;
        DynamicInfoListRequest req = new DynamicInfoListRequest();
        req.setPage(page);
        req.setPageSize(10);
        req.setMemberId(memberId==null?UserModel.getUser().getId():memberId);
        req.setIsMe(1);
        req.setLat(String.valueOf(Location.getInstance().getLocation().getLatitude()));
        req.setLng(String.valueOf(Location.getInstance().getLocation().getLongitude()));
        new DynamicModel(req, new CallBack<DynamicInfoListBean>() {
            @Override
            public void onSuccess(DynamicInfoListBean data) {
                view.refreshSuccess(data.getRows());
                checkNoMoreData(data.getTotal());
            }

            @Override
            public void onError(String msg) {
                view.refreshError(msg);

            }
        });
    }

    @Override
    public void delete(Context context, String id) {
        DeleteDynamicRequest request = new DeleteDynamicRequest();
        request.setId(id);
        new DynamicDeleteModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                view.deleteSuccess();
            }

            @Override
            public void onError(String msg) {
                view.deleteFail(msg);
            }
        });
    }

    @Override
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    private void checkNoMoreData(int total) {
        // With ten rows per page and a total of 25, page 2 covers 20 rows and keeps paging. Page 3
        // covers 30 rows, so the view is told there is no more data.
        if (total <= page * 10) {
            view.noMoreData();
        }
    }

    @Override
    public void start(FragmentActivity fragmentActivity) {

    }
}
