/*
 * Defines the contract between the order list screen and its presenter. The view receives
 * refreshed or appended pages of rows, an end-of-list signal and a success or fail callback for
 * each action on one order. The presenter exposes the filter type, the two paging calls and one
 * method per order action, each keyed by an order id.
 */
package com.normevia.ui.me.order.list;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.OrderInfoListBean;

import java.util.List;

public interface OrderListContract {


    interface View extends BaseView<Presenter>{

        void refreshSuccess(List<OrderInfoListBean.RowsBean> rows);

        void refreshError(String message);

        /**
         * Receives only the newly fetched page, so the view must append these rows rather than
         * replace the list.
         */
        void loadMoreSuccess(List<OrderInfoListBean.RowsBean> rows);

        void loadMoreError(String message);

        /**
         * Called after a successful refresh or load-more once the reported total fits in the pages
         * requested so far.
         */
        void noMoreData();

        void cancelOrderSuccess();

        void cancelOrderFail(String message);

        void refuseOrderSuccess();

        void refuseOrderFail(String message);

        void finishOrderSuccess();

        void finishOrderFail(String message);

        void reminderOrderSuccess();

        void reminderOrderFail(String message);

        void receiptOrderSuccess();

        void receiptOrderFail(String message);

        void deleteOrderSuccess();

        void deleteOrderFail(String message);

        void cancelReportSuccess();

        void cancelReportFail(String message);
    }


    interface Presenter extends BasePresenter{

        void setOrderType(int orderType);

        void refreshHomeData();

        void loadMoreHomeData();

        int getOrderType();

        void cancelOrder(Context context, String orderId);

        void refuseOrder(Context context,String orderId);

        void finishOrder(Context context,String orderId);

        void reminderOrder(Context context,String orderId);

        /**
         * Besides the order id, this call also carries a member id and an amount, both passed as
         * strings.
         */
        void receiptOrder(Context context,String id,String memberId,String money);

        void deleteOrder(Context context,String id);

        void cancelReport(Context context, String id);
    }
}
