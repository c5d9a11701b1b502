/*
 * Loads received letters for the logged-in user, 50 per page and filtered to statuses 1 and 2, and
 * deletes letters, reporting each outcome to the view. The page field is shared by refresh,
 * load-more and the end-of-data check. Refresh resets it to 1, and load-more advances it before
 * sending and steps it back on failure. Results reach the view before checkNoMoreData compares the
 * server total with the rows fetched so far.
 */
package com.normevia.ui.letter.receive;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.LetterInfoListBean;
import com.normevia.http.UserModel;
import com.normevia.request.DeleteLetterRequest;
import com.normevia.request.LetterInfoListRequest;
import com.normevia.ui.letter.send.DeleteLetterModel;
import com.normevia.ui.letter.send.LetterInfoListModel;

import java.util.List;

public class ReceivePresenter implements ReceiveContract.Presenter {

    private ReceiveContract.View view;
    /**
     * The 1-based index of the last page requested; it is 1 after each refresh.
     */
    private int page = 1;

    ReceivePresenter(ReceiveContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void loadMoreData() {
        // Advanced before the request is built, so the request asks for the next page.
        page++;
        final int requestedPage = page;
        LetterInfoListRequest request = new LetterInfoListRequest();
        request.setAcceptId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(50);
        request.setAllStatus("1,2");
        new LetterInfoListModel(request, new CallBack<LetterInfoListBean>() {
            @Override
            public void onSuccess(LetterInfoListBean data) {
                view.loadMoreSuccess(data.getRows());
                checkNoMoreData(data.getTotal());
            }

            @Override
            public void onError(String msg) {
                // Rolls back only if no other call has moved page in the meantime, so the next
                // load-more asks for the same page again.
                if (page == requestedPage) page--;
                view.loadMoreError(msg);
            }
        });
    }

    @Override
    public void refreshData() {
        page = 1;
        LetterInfoListRequest request = new LetterInfoListRequest();
        request.setAcceptId(UserModel.getUser().getId());
        request.setPage(page);
        request.setPageSize(50);
        request.setAllStatus("1,2");
        new LetterInfoListModel(request, new CallBack<LetterInfoListBean>() {
            @Override
            public void onSuccess(LetterInfoListBean data) {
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
    public void deleteLetter(Context context, List<String> list) {
        // A null or empty list sends nothing, and neither view callback is called.
        if(list == null || list.size() == 0) return;
        StringBuilder builder = new StringBuilder();
        // Example: the ids a, b and c become the single string "a,b,c".
        for (int i = 0; i < list.size(); i++) {
            if(i != 0)
                builder.append(",");
            builder.append(list.get(i));
        }
        DeleteLetterRequest request = new DeleteLetterRequest();
        request.setId(builder.toString());
        // acceptId comes from the logged-in user, as it does in the list requests.
        request.setAcceptId(UserModel.getUser().getId());
        new DeleteLetterModel(context, request, new CallBack<BaseBean>() {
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

    /**
     * The 50 here must match the page size set in both list requests; total <= page * 50 means
     * every row has already been fetched.
     */
    private void checkNoMoreData(int total) {
        // Example: on page 1 with a total of 8, 8 <= 50 holds, so the list is marked as having no
        // more.
        if (total <= page * 50) {
            view.noMoreData();
        }
    }
}
