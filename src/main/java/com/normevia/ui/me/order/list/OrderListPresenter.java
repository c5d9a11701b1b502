/*
 * Backs a paged order list and the actions a user can take on one order. The order type set
 * through setOrderType decides which member field and status set each page request filters on.
 * refreshHomeData restarts at page 1 and loadMoreHomeData fetches the next page of 10; both share
 * the page counter that checkNoMoreData compares with the reported total. Each order action builds
 * a request holding the order id, constructs the matching model and maps its result to a success
 * or fail callback of the view. Reminders are also throttled per order.
 */
package com.normevia.ui.me.order.list;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.App;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.CancelOrderBean;
import com.normevia.bean.FinishOrderBean;
import com.normevia.bean.OrderInfoListBean;
import com.normevia.bean.ReceiptOrderBean;
import com.normevia.bean.RefuseOrderBean;
import com.normevia.http.UserModel;
import com.normevia.request.CancelOrderRequest;
import com.normevia.request.CancelReportRequest;
import com.normevia.request.FinishOrderRequest;
import com.normevia.request.OrderInfoListRequest;
import com.normevia.request.ReceiptOrderRequest;
import com.normevia.request.RefuseOrderRequest;
import com.normevia.request.ReminderOrderRequest;
import com.normevia.ui.me.order.OrderModel;
import com.normevia.util.Toast;

public class OrderListPresenter implements OrderListContract.Presenter {

    private OrderListContract.View view;
    /**
     * Selects the list filter used by both page requests. Values 0 to 2 match orders by the user's
     * member id and 3 to 5 by the user's relation member id; within each group of three, the
     * statuses are "0", "1" and "2,3,4".
     */
    private int orderType;
    /**
     * Last page loaded. Refresh resets it to 1, and load-more advances it before asking and steps
     * back when that fails.
     */
    private int page = 1;
    /**
     * Two minutes in milliseconds (2*60*1000 = 120000): the shortest gap allowed between reminders
     * for one order.
     */
    private final static int REMINDER_TIME = 2*60*1000;

    OrderListPresenter(OrderListContract.View inviteView) {
        this.view = inviteView;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void setOrderType(int type) {
        orderType = type;
    }

    @Override
    public void loadMoreHomeData() {
        page++;
        OrderInfoListRequest orderInfoListRequest = new OrderInfoListRequest();
        orderInfoListRequest.setPage(page);
        // The page size of 10 must match the 10 used in checkNoMoreData, or the end-of-list test
        // would be off.
        orderInfoListRequest.setPageSize(10);
        // This switch must stay the same as the one in refreshHomeData, so refreshed and appended
        // pages come from one filter. An orderType outside 0 to 5 matches no case and leaves the
        // request with only page and size set.
        switch (orderType){
            case 0:
                orderInfoListRequest.setMemberId(UserModel.getUser().getId());
                orderInfoListRequest.setAllStatus("0");
                break;
            case 1:
                orderInfoListRequest.setMemberId(UserModel.getUser().getId());
                orderInfoListRequest.setAllStatus("1");
                break;
            case 2:
                orderInfoListRequest.setMemberId(UserModel.getUser().getId());
                orderInfoListRequest.setAllStatus("2,3,4");
                break;
            case 3:
                orderInfoListRequest.setRelationIdMemberId(UserModel.getUser().getId());
                orderInfoListRequest.setAllStatus("0");
                break;
            case 4:
                orderInfoListRequest.setRelationIdMemberId(UserModel.getUser().getId());
                orderInfoListRequest.setAllStatus("1");
                break;
            case 5:
                orderInfoListRequest.setRelationIdMemberId(UserModel.getUser().getId());
                orderInfoListRequest.setAllStatus("2,3,4");
                break;
        }
        OrderModel orderModel = new OrderModel(orderInfoListRequest, new CallBack<OrderInfoListBean>() {
            @Override
            public void onSuccess(OrderInfoListBean data) {
                view.loadMoreSuccess(data.getRows());
                // The end check uses the page that was just fetched, since page was advanced
                // before the request.
                checkNoMoreData(data.getTotal());
            }

            @Override
            public void onError(String message) {
                // Example: on page 2, load-more asks for page 3 and fails; page goes back to 2, so
                // the next load-more asks for page 3 again instead of skipping it.
                page--;
                view.loadMoreError(message);
            }
        });
    }

    @Override
    public void refreshHomeData() {
        // A failed refresh leaves page at 1 rather than restoring its earlier value, so the next
        // load-more asks for page 2.
        page = 1;
        OrderInfoListRequest orderInfoListRequest = new OrderInfoListRequest();
        orderInfoListRequest.setPage(page);
        orderInfoListRequest.setPageSize(10);
        switch (orderType){
            case 0:
                orderInfoListRequest.setMemberId(UserModel.getUser().getId());
                orderInfoListRequest.setAllStatus("0");
                break;
            case 1:
                orderInfoListRequest.setMemberId(UserModel.getUser().getId());
                orderInfoListRequest.setAllStatus("1");
                break;
            case 2:
                orderInfoListRequest.setMemberId(UserModel.getUser().getId());
                orderInfoListRequest.setAllStatus("2,3,4");
                break;
            case 3:
                orderInfoListRequest.setRelationIdMemberId(UserModel.getUser().getId());
                orderInfoListRequest.setAllStatus("0");
                break;
            case 4:
                orderInfoListRequest.setRelationIdMemberId(UserModel.getUser().getId());
                orderInfoListRequest.setAllStatus("1");
                break;
            case 5:
                orderInfoListRequest.setRelationIdMemberId(UserModel.getUser().getId());
                orderInfoListRequest.setAllStatus("2,3,4");
                break;
        }
        OrderModel orderModel = new OrderModel(orderInfoListRequest, new CallBack<OrderInfoListBean>() {
            @Override
            public void onSuccess(OrderInfoListBean data) {
                view.refreshSuccess(data.getRows());
                checkNoMoreData(data.getTotal());
            }

            @Override
            public void onError(String message) {
                view.refreshError(message);
            }
        });
    }

    @Override
    public int getOrderType() {
        return orderType;
    }

    @Override
    public void cancelOrder(Context context, String orderId) {
        CancelOrderRequest request = new CancelOrderRequest();
        request.setId(orderId);
        // The returned data is not used; only success or failure reaches the view. The same holds
        // for the other order actions below.
        CancelOrderModel cancelOrderModel = new CancelOrderModel(context, request, new CallBack<CancelOrderBean>() {
            @Override
            public void onSuccess(CancelOrderBean data) {
                view.cancelOrderSuccess();
            }

            @Override
            public void onError(String message) {
                view.cancelOrderFail(message);
            }
        });
    }

    @Override
    public void refuseOrder(Context context, String orderId) {
        RefuseOrderRequest request = new RefuseOrderRequest();
        request.setId(orderId);
        RefuseOrderModel refuseOrderModel = new RefuseOrderModel(context, request, new CallBack<RefuseOrderBean>() {
            @Override
            public void onSuccess(RefuseOrderBean data) {
                view.refuseOrderSuccess();
            }

            @Override
            public void onError(String message) {
                view.refuseOrderFail(message);
            }
        });
    }

    @Override
    public void finishOrder(Context context, String orderId) {
        FinishOrderRequest request = new FinishOrderRequest();
        request.setId(orderId);
        FinishOrderModel finishOrderModel = new FinishOrderModel(context, request, new CallBack<FinishOrderBean>() {
            @Override
            public void onSuccess(FinishOrderBean data) {
                view.finishOrderSuccess();
            }

            @Override
            public void onError(String message) {
                view.finishOrderFail(message);
            }
        });
    }

    @Override
    public void reminderOrder(Context context, String orderId) {
        // Allow at most one reminder per order within REMINDER_TIME
        Long lastTime = App.reminderOrderHistory.get(orderId);
        // Example: a reminder at time t is stored. A second one at t+90000 ms gives 90000 < 120000
        // and is rejected with a toast, while one at t+120000 goes through. An order with no entry
        // always passes.
        if (lastTime == null || System.currentTimeMillis() - lastTime >= REMINDER_TIME){
            // The time is recorded before the request is sent, so a reminder that later fails
            // still starts a new two-minute wait. The map is a static field of App, so the limit
            // holds across presenter instances.
            App.reminderOrderHistory.put(orderId,System.currentTimeMillis());
        }else {
            Toast.show("您的催单操作过于频繁，请稍后再试！");
            return;
        }
        ReminderOrderRequest request = new ReminderOrderRequest();
        request.setId(orderId);
        ReminderOrderModel reminderOrderModel = new ReminderOrderModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                view.reminderOrderSuccess();
            }

            @Override
            public void onError(String message) {
                view.reminderOrderFail(message);
            }
        });
    }

    @Override
    public void receiptOrder(Context context, String id, String memberId, String money) {
        // The member id and money strings are forwarded exactly as given; nothing here checks
        // them.
        ReceiptOrderRequest request = new ReceiptOrderRequest();
        request.setId(id);
        request.setMemberId(memberId);
        request.setMoney(money);
        ReceiptOrderModel receiptOrderModel = new ReceiptOrderModel(context, request, new CallBack<ReceiptOrderBean>() {
            @Override
            public void onSuccess(ReceiptOrderBean data) {
                view.receiptOrderSuccess();
            }

            @Override
            public void onError(String message) {
                view.receiptOrderFail(message);
            }
        });
    }

    @Override
    public void deleteOrder(Context context, String orderId) {
        // Deletion reuses ReminderOrderRequest, filled with only the order id, and sends it
        // through DeleteOrderModel.
        ReminderOrderRequest request = new ReminderOrderRequest();
        request.setId(orderId);
        DeleteOrderModel deleteOrderModel = new DeleteOrderModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                view.deleteOrderSuccess();
            }

            @Override
            public void onError(String message) {
                view.deleteOrderFail(message);
            }
        });
    }

    @Override
    public void cancelReport(Context context, String orderId) {
        CancelReportRequest request = new CancelReportRequest();
        request.setId(orderId);
        CancelReportModel cancelReportModel = new CancelReportModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                view.cancelReportSuccess();
            }

            @Override
            public void onError(String message) {
                view.cancelReportFail(message);
            }
        });
    }

    private void checkNoMoreData(int total){
        // Compares the total with everything requested so far, at 10 rows per page. Example: a
        // total of 25 gives no signal at page 2 (25 > 20) and noMoreData at page 3 (25 <= 30). A
        // total of 20 ends exactly at page 2, and a total of 0 ends on the first refresh.
        if (total <= page * 10){
            view.noMoreData();
        }
    }
}
