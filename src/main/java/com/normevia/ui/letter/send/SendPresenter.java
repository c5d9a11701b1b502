/*
 * Drives the send-side letter list. It builds paged list requests filtered by the letter type,
 * tracks the page number across refresh and load-more, and hands delete, withdraw and send actions
 * to models or to the write screen. Each model's CallBack forwards the outcome to the matching
 * View method. Both list loads compare the server total with page times 50 to decide when to
 * signal that no more data remains.
 */
package com.normevia.ui.letter.send;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.LetterInfoListBean;
import com.normevia.http.UserModel;
import com.normevia.request.DeleteLetterRequest;
import com.normevia.request.DraftSendRequest;
import com.normevia.request.LetterInfoListRequest;
import com.normevia.request.WithdrawLetterRequest;
import com.normevia.ui.letter.write.wrap.WrapWriteActivity;

import java.util.List;

public class SendPresenter implements SendContract.Presenter {

    private SendContract.View view;
    /**
     * Last page requested; it is 1-based and shared by refresh, load-more and the no-more-data
     * check.
     */
    private int page = 1;
    private int type;

    SendPresenter(SendContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void setLetterType(int type) {
        this.type = type;
    }

    @Override
    public int getLetterType() {
        return type;
    }

    @Override
    public void loadMoreData() {
        // The page advances before the request is made and steps back if the request fails.
        page += 1;
        // Captured so the error path can tell whether page still holds this request's value.
        final int requestedPage = page;
        LetterInfoListRequest request = new LetterInfoListRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(50);
        // Type 0 filters on status 0, type 1 on statuses 1 and 2, and type 2 on status 3; any
        // other type sends no filter.
        switch (type) {
            case 0:
                request.setAllStatus("0");
                break;
            case 1:
                request.setAllStatus("1,2");
                break;
            case 2:
                request.setAllStatus("3");
                break;
        }
        LetterInfoListModel model = new LetterInfoListModel(request, new CallBack<LetterInfoListBean>() {
            @Override
            public void onSuccess(LetterInfoListBean response) {
                view.loadMoreSuccess(response.getRows());
                checkNoMoreData(response.getTotal());
            }

            @Override
            public void onError(String msg) {
                // Rolls back only if nothing else moved page in the meantime. For example, a
                // failed request for page 3 returns page to 2, so the next load-more asks for page
                // 3 again.
                if (page == requestedPage) {
                    page = requestedPage - 1;
                }
                view.loadMoreError(msg);
            }
        });
    }

    @Override
    public void refreshData() {
        // Refresh always restarts at page 1, so a later load-more asks for page 2.
        page = 1;
        LetterInfoListRequest request = new LetterInfoListRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(50);
        switch (type) {
            case 0:
                request.setAllStatus("0");
                break;
            case 1:
                request.setAllStatus("1,2");
                break;
            case 2:
                request.setAllStatus("3");
                break;
        }
        LetterInfoListModel model = new LetterInfoListModel(request, new CallBack<LetterInfoListBean>() {
            @Override
            public void onSuccess(LetterInfoListBean response) {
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
    public void deleteLetter(Context context, List<String> ids) {

        // A null or empty selection returns at once, with neither deleteSuccess nor deleteFail
        // called.
        if (ids == null || ids.size() == 0) {
            return;
        }
        // Joins the ids into one comma-separated string, so ["7", "9"] becomes "7,9"; duplicates
        // are kept as given.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(ids.get(i));
        }
        DeleteLetterRequest request = new DeleteLetterRequest();
        request.setId(builder.toString());
        request.setMemberId(UserModel.getUser().getId());
        DeleteLetterModel model = new DeleteLetterModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                view.deleteSuccess();
            }

            @Override
            public void onError(String msg) {
                view.deleteFail(msg);
            }
        });
    }

    @Override
    public void withdrawLetter(Context context, List<String> ids) {
        WithdrawLetterRequest request = new WithdrawLetterRequest();
        // Only the first id is sent, so the list must hold at least one element; an empty list
        // throws IndexOutOfBoundsException.
        request.setId(ids.get(0));
        request.setMemberId(UserModel.getUser().getId());
        WithDrawLetterModel model = new WithDrawLetterModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                view.withdrawLetterSuccess();
            }

            @Override
            public void onError(String msg) {
                view.withdrawLetterFail(msg);
            }
        });
    }

    @Override
    public void sendLetter(Context context,List<String> ids, LetterInfoListBean.RowsBean data) {

        // Copies the selected row's fields, including the row's own member id, into a draft
        // request.
        DraftSendRequest request = new DraftSendRequest();
        request.setAcceptKey(data.getAcceptKey());
        request.setContent(data.getContent());
        request.setFlowerCount(data.getFlowerCount());
        request.setHideWords(data.getHideWords());
        request.setHideImage(data.getHideImage());
        request.setId(data.getId());
        request.setTitle(data.getTitle());
        request.setImageUrl(data.getImageUrl());
        request.setIsHide(data.getIsHide());
        request.setMemberId(data.getMemberId());
        request.setOpenPrice(data.getOpenPrice());
        // No request is made here: the write screen is opened with the draft, and success is
        // reported to the view straight after.
        WrapWriteActivity.start(context,request);
        view.sendLetterSuccess();
    }

    private void checkNoMoreData(int total) {
        // With 50 rows per page, a total of 120 at page 2 gives 120 <= 100, which is false, so
        // more rows remain. At page 3, 120 <= 150 signals the end.
        if (total <= page * 50) {
            view.noMoreData();
        }
    }

    @Override
    public void start(FragmentActivity activity) {

    }
}
