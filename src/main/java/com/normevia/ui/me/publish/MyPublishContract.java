/*
 * Defines both sides of the my-publications screen: the view receives list results, delete
 * outcomes and error text, and the presenter loads the list and deletes by id.
 */
package com.normevia.ui.me.publish;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.FindMyReleaseListBean;

public interface MyPublishContract {
    interface View extends BaseView<Presenter> {

        void getMyPublishSuccess(FindMyReleaseListBean bean);

        void getMyPublishFail(String msg);

        /**
         * The presenter passes the deleted release's id here, not a message.
         */
        void deleteSuccess(String msg);

        void deleteError(String msg);
    }

    interface Presenter extends BasePresenter {

        void getMyPublish();

        void deleteMyPublish(Context activity, String id);
    }
}
