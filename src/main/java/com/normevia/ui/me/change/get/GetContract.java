/*
 * Pairs the withdrawal screen with its presenter: the view calls get with a built request, and the
 * presenter answers through getSuccess, or through getFail with a message.
 */
package com.normevia.ui.me.change.get;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.request.InsertOrderRequest;

public interface GetContract {
    interface View extends BaseView<Presenter>{
        void getSuccess();
        void getFail(String info);
    }
    interface Presenter extends BasePresenter{
        void get(Context context, InsertOrderRequest request);
    }
}
