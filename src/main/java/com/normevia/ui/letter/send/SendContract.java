/*
 * Pairs the send-list screen with its presenter. Each Presenter method starts a list load or a
 * letter action, and each has matching View callbacks that the presenter calls when the work
 * finishes.
 */
package com.normevia.ui.letter.send;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.LetterInfoListBean;

import java.util.List;

public interface SendContract {
    interface View extends BaseView<Presenter>{
        void refreshSuccess(List<LetterInfoListBean.RowsBean> rowsBeans);
        void refreshError(String message);
        void loadMoreSuccess(List<LetterInfoListBean.RowsBean> rowsBeans);
        void loadMoreError(String message);
        /**
         * Called after a successful page load when the server total fits within the pages loaded
         * so far, so the screen can stop asking for more.
         */
        void noMoreData();
        void deleteSuccess();
        void deleteFail(String message);
        void sendLetterSuccess();
        void sendLetterFail(String message);
        void withdrawLetterSuccess();
        void withdrawLetterFail(String message);
    }

    interface Presenter extends BasePresenter{
        void setLetterType(int type);
        int getLetterType();
        void loadMoreData();
        void refreshData();
        void deleteLetter(Context context, List<String> ids);
        void withdrawLetter(Context context, List<String> ids);
        void sendLetter(Context context, List<String> ids, LetterInfoListBean.RowsBean rowsBean);
    }
}
