/*
 * Contract between the received-letters list and its presenter. The presenter pages, refreshes and
 * deletes. The view gets separate callbacks for refresh and load-more results or errors, for the
 * end of the data, and for deletion outcomes.
 */
package com.normevia.ui.letter.receive;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.LetterInfoListBean;

import java.util.List;

public interface ReceiveContract {

    interface Presenter extends BasePresenter {

        void loadMoreData();

        void refreshData();

        void deleteLetter(Context context,List<String> idlist);
    }

    interface View extends BaseView<Presenter> {
        void loadMoreSuccess(List<LetterInfoListBean.RowsBean> rowsBeans);

        void refreshSuccess(List<LetterInfoListBean.RowsBean> rowsBeans);

        void loadMoreError(String msg);

        void refreshError(String msg);

        void noMoreData();

        void deleteSuccess();

        void deleteFail(String msg);
    }

}
