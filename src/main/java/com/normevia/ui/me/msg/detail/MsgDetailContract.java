/*
 * Pairs the message detail screen with its presenter. The presenter loads one message by id and
 * deletes one by id, and answers each through a success or failure method on the view.
 */
package com.normevia.ui.me.msg.detail;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.MessageReadBean;

public interface MsgDetailContract {

    interface View extends BaseView<Presenter> {

        void getDetailSuccess(MessageReadBean data);

        void getDetailFail(String str);

        void deleteSuccess();

        void deleteFail(String str);
    }

    interface Presenter extends BasePresenter {
        void getDetail(Context context, String id);

        void delete(AppCompatActivity context, String id);
    }
}
