/*
 * Tracks the current page of the album list and builds a 50-item ImageListRequest for each refresh
 * or load-more, sending results back to the view. A set memberId selects whose album is fetched,
 * and null means the signed-in user. Refresh resets to page 1; load-more moves forward first and
 * steps back on failure. After each success, the reported total decides whether the view is told
 * there is no more data.
 */
package com.normevia.ui.me.album;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.ImageListBean;
import com.normevia.http.UserModel;
import com.normevia.request.ImageListRequest;

public class AlbumPresenter implements AlbumContract.Presenter {
    private AlbumContract.View view;

    /**
     * Number of the last page requested, starting at 1.
     */
    private int page = 1;

    private String memberId;

    AlbumPresenter(AlbumContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void loadMoreAlbumData() {
        page++;
        // The page this call asked for, kept so a failure steps page back only when no other
        // request has changed it meanwhile; for example, a refresh that reset it to 1 is left
        // alone.
        final int requestedPage = page;
        final ImageListRequest r = new ImageListRequest();
        // A null memberId falls back to the signed-in user's id, read when the request is built.
        r.setMemberId(memberId == null ? UserModel.getUser().getId() : memberId);
        r.setPage(page);
        r.setPageSize(50);
        new AlbumModel(r, new CallBack<ImageListBean>() {
            @Override
            public void onSuccess(ImageListBean data) {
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
    public void refreshAlbumData() {
        page = 1;
        final ImageListRequest r = new ImageListRequest();
        r.setMemberId(memberId == null ? UserModel.getUser().getId() : memberId);
        r.setPage(page);
        r.setPageSize(50);
        new AlbumModel(r, new CallBack<ImageListBean>() {
            @Override
            public void onSuccess(ImageListBean data) {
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
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Example: with total 120, page 2 covers 100 items so loading continues, while page 3 covers
     * 150 and stops it.
     */
    private void checkNoMoreData(int total) {
        // No more data is signalled once total <= page * 50, the page size of the requests.
        if (total <= page * 50) {
            view.noMoreData();
        }
    }
}
