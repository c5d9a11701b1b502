/*
 * Drives the sent-flower gift screen. Each public method builds a request, hands it to a model
 * with a callback, and forwards the success or error to the view. refreshData and loadMoreData
 * share the page counter. checkNoMoreData compares the server total with page times the page size
 * of 10 to tell the view when the list has run out. The constructor registers the presenter with
 * its view.
 */
package com.normevia.ui.me.gift;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.bean.SendFlowerListBean;
import com.normevia.http.UserModel;
import com.normevia.request.DeleteSendFlowerRequest;
import com.normevia.request.FindMemberAccountRequest;
import com.normevia.request.SendFlowerAddRequest;
import com.normevia.request.SendFlowerListRequest;
import com.normevia.ui.me.wallet.FindMemberAccountModel;

public class GiftPresenter implements GiftContract.Presenter{

    /**
     * Set once in the constructor; every callback below reports through it.
     */
    private GiftContract.View view;

    /**
     * One-based page of the list last requested; refreshData resets it to 1 and loadMoreData
     * advances it.
     */
    private int page =1;

    GiftPresenter(GiftContract.View view){
        this.view = view;
        // Registration happens here, so callers only need to construct the presenter.
        this.view.setPresenter(this);

    }
    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void send(Context context,SendFlowerAddRequest request) {
        // The model is created and not kept; its callback is what carries the result to the view.
        new SendFlowerAddModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                view.onSendSuccess();
            }

            @Override
            public void onError(String msg) {
                view.onSendFail(msg);
            }
        });
    }

    /**
     * Moves to the next page before the request goes out. The page number is rolled back if
     * the request fails.
     */
    @Override
    public void loadMoreData() {
        page++;
        // Captures the page this call asked for, so the error path can tell whether a refresh or
        // another load has changed page since.
        final int requestedPage = page;
        SendFlowerListRequest request  = new SendFlowerListRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        new GiftModel(request, new CallBack<SendFlowerListBean>() {
            @Override
            public void onSuccess(SendFlowerListBean bean) {
                view.loadMoreSuccess(bean.getRows());
                // Runs after the rows are handed over, using page as already advanced by this
                // call.
                checkNoMoreData(bean.getTotal());
            }

            @Override
            public void onError(String msg) {
                // Rolls back only if page still holds the value this call set; if refreshData
                // reset it to 1 or a later loadMoreData advanced it, the current value is left
                // alone.
                if (page == requestedPage) {
                    page--;
                }
                view.loadMoreError(msg);
            }
        });
    }

    @Override
    public void refreshData() {
        // Resets paging first so the request and checkNoMoreData both see page 1.
        page=1;
        SendFlowerListRequest request  = new SendFlowerListRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(10);
        new GiftModel(request, new CallBack<SendFlowerListBean>() {
            @Override
            public void onSuccess(SendFlowerListBean bean) {
                view.refreshSuccess(bean.getRows());
                // A total of 8 gives 8 <= 1 * 10, so the view learns there is no more data right
                // after the first page.
                checkNoMoreData(bean.getTotal());
            }

            @Override
            public void onError(String msg) {
                view.refreshError(msg);
            }
        });
    }

    @Override
    public void findMemberAccount() {
        FindMemberAccountRequest request = new FindMemberAccountRequest();
        // Queries the account of the currently logged-in user.
        request.setId(UserModel.getUser().getId());
        new FindMemberAccountModel(request, new CallBack<FindMemberAccountBean>() {
            @Override
            public void onSuccess(FindMemberAccountBean bean) {
                view.findMemberAccountSuccess(bean);
            }

            @Override
            public void onError(String msg) {
               view.findMemberAccountFail(msg);
            }
        });

    }

    @Override
    public void delete(Context context,String id) {
        DeleteSendFlowerRequest request = new DeleteSendFlowerRequest();
        request.setId(id);
        new DeleteGiftModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                view.deleteSuccess();
            }

            @Override
            public void onError(String msg) {
                view.deleteFail(msg);
            }
        });
    }
    /**
     * Page size 10 is repeated here and in both list requests, so they must change together. With
     * a total of 25, page 2 gives 25 <= 20, which is false. Page 3 gives 25 <= 30, which is true,
     * so the view is told to stop loading.
     */
    private void checkNoMoreData(int allCount){
        if(allCount <= page * 10 ){
            view.noMoreData();
        }
    }
}
