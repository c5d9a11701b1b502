/*
 * Defines both sides of the letter detail screen: the Presenter runs delete, send and withdraw for
 * lists of letter IDs, and the View gets a success or failure callback for each.
 */
package com.normevia.ui.letter.detail;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.LetterInfoListBean;

import java.util.List;

public interface DetailContract {
    interface Presenter extends BasePresenter {
        /**
         * type is one of DetailActivity's TYPE_ codes.
         */
        void deleteLetter(Context activity, List<String> ids, int type);

        void sendLetter(Context activity, List<String> ids, LetterInfoListBean.RowsBean rowsBean);

        void withdrawLetter(Context activity, List<String> ids);
    }

    interface View extends BaseView<Presenter> {
        void deleteSuccess();

        void deleteFail(String errorMsg);

        /**
         * 送信成功
         */
        void sendLetterSuccess();

        void sendLetterFail(String errorMsg);

        /**
         * 撤回成功
         */
        void withdrawLetterSuccess();

        void withdrawLetterFail(String errorMsg);

    }
}
