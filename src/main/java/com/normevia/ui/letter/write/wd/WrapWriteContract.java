/*
 * Links the letter-writing screen to its presenter: the view passes a draft and picture paths to
 * sendLetter and gets the outcome back through the two result callbacks.
 */
package com.normevia.ui.letter.write.wd;

import android.app.Activity;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.request.DraftSendRequest;

import java.util.List;

/**
 * Description 写给ta presenter 协议
 */

public interface WrapWriteContract {

    interface Presenter extends BasePresenter {
        void sendLetter(Activity activity, DraftSendRequest bean, List<String> picList);
    }

    interface View extends BaseView<Presenter> {
        //处理结果
        void sendLetterSuccess();

        void sendLetterFail(String error);
    }

}
