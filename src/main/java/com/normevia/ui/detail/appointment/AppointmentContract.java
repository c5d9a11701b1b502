/*
 * Defines the calls between the booking screen and its presenter: order submission and lookup of a
 * stored contact for a type (1 QQ, 2 WeChat, 3 phone).
 */
package com.normevia.ui.detail.appointment;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.request.AppointmentInsertOrderRequest;

public interface AppointmentContract {
    interface View extends BaseView<Presenter> {
        void insertOrderSuccess();

        void insertOrderFail(String reason);

        void findPhoneSuccess(String phone);

    }

    interface Presenter extends BasePresenter {

        void insertOrder(Context context, AppointmentInsertOrderRequest request, int detailType);

        void findPhone(int detailsType, int appointType);
    }
}
