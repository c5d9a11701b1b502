package com.normevia.ui.me.order;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.ReadCountBean;

/**
 * Each request reports through a success/fail pair, and the fail call carries a message that is
 * shown to the user.
 */
public interface OrderContract {
    interface Presenter extends BasePresenter {

        void allReadOrder();

        void getReadCount();
    }

    interface View extends BaseView<Presenter> {
        void getReadCountSuccess(ReadCountBean data);

        void getReadCountFail(String msg);

        void allReadOrderSuccess();

        void allReadOrderFail(String msg);
    }
}
