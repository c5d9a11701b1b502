/*
 * Presenter for the appointment screen: it maps the screen's type code onto the code the server
 * expects, builds or fills a request, and hands it to a model whose CallBack forwards the outcome
 * to the view. insertOrder submits a prepared order request through InsertOrderModel. findPhone
 * builds a detail request for the logged-in member through AppointmentDetailModel and passes back
 * only a non-empty contact number. The constructor registers itself with the view, so the view has
 * its presenter as soon as one is built.
 */
package com.normevia.ui.detail.appointment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.AppointmentDetailBean;
import com.normevia.bean.AppointmentInsertOrderBean;
import com.normevia.http.UserModel;
import com.normevia.request.AppointmentDetailRequest;
import com.normevia.request.AppointmentInsertOrderRequest;

/**
 * 约会专属
 */
public class AppointmentPresenter implements AppointmentContract.Presenter {

    private AppointmentContract.View view;

    AppointmentPresenter(AppointmentContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void insertOrder(Context context, AppointmentInsertOrderRequest request, int type) {
        // Both methods use the same remap: 2→4, 3→5, 4→6, 5→7, and any other value, including 0 or
        // 1, becomes 3; for example a type of 4 is sent as 6.
        switch (type) {
            case 2:
                type = 4;
                break;
            case 3:
                type = 5;
                break;
            case 4:
                type = 6;
                break;
            case 5:
                type = 7;
                break;
            default:
                type = 3;
                break;
        }
        request.setType(type);
        // Only the constructor is invoked and the instance is not kept; success ignores the
        // returned bean and just tells the view.
        new InsertOrderModel(context, request, new CallBack<AppointmentInsertOrderBean>() {
            @Override
            public void onSuccess(AppointmentInsertOrderBean appointmentInsertOrderBean) {
                view.insertOrderSuccess();
            }

            @Override
            public void onError(String msg) {
                view.insertOrderFail(msg);
            }
        });
    }

    @Override
    public void findPhone(int type, int appointType) {
        switch (type) {
            case 2:
                type = 4;
                break;
            case 3:
                type = 5;
                break;
            case 4:
                type = 6;
                break;
            case 5:
                type = 7;
                break;
            default:
                type = 3;
                break;
        }
        AppointmentDetailRequest request = new AppointmentDetailRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setType(type);
        request.setAppointType(appointType);
        new AppointmentDetailModel(request, new CallBack<AppointmentDetailBean>() {
            @Override
            public void onSuccess(AppointmentDetailBean appointmentDetailBean) {
                // A null bean, a null or empty number, or any error leaves the view uncalled.
                if (appointmentDetailBean != null && appointmentDetailBean.getContactNumber() != null && !appointmentDetailBean.getContactNumber().isEmpty()) {
                    view.findPhoneSuccess(appointmentDetailBean.getContactNumber());
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void start(FragmentActivity activity) {

    }
}
