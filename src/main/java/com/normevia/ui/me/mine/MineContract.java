/*
 * The presenter loads a read count, and the view receives either the ReadCountBean through the
 * success method or a message through the failure method.
 */
package com.normevia.ui.me.mine;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.ReadCountBean;

public interface MineContract {

    interface View extends BaseView<Presenter> {
        void getReadCountSuccess(ReadCountBean bean);

        void getReadCountFail(String msg);
    }

    interface Presenter extends BasePresenter {
        void getReadCount();
    }

}
