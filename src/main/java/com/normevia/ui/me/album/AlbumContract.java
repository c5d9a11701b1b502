/*
 * Pairs the album screen with its presenter. The presenter pages through photos and may target
 * another member; the view gets each page or error through separate refresh and load-more
 * callbacks, so each ends the right indicator.
 */
package com.normevia.ui.me.album;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.ImageListBean;

import java.util.List;

public interface AlbumContract {
    interface View extends BaseView<Presenter> {
        void loadMoreSuccess(List<ImageListBean.RowsBean> data);

        void refreshSuccess(List<ImageListBean.RowsBean> data);

        void loadMoreError(String msg);

        void refreshError(String s);

        void noMoreData();
    }

    interface Presenter extends BasePresenter {
        void loadMoreAlbumData();

        void refreshAlbumData();

        void setMemberId(String memberId);
    }

}
