/*
 * Creates a recharge order and then pays it by the chosen method, reporting the outcome to the
 * view. insertOrder waits for AddModel to return an order number; only then does it start Ali, WX
 * or balance payment with that number and the request's price. Failures from every step reach the
 * view through aliPayFail, and findMemberAccount separately fetches the account for the balance
 * label and the copy cached in UserModel.
 */
package com.normevia.ui.me.change.add;

import android.app.Activity;
import android.support.annotation.IntDef;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BalancePayBean;
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.bean.RechargeInsertOrderBean;
import com.normevia.http.UserModel;
import com.normevia.pay.AliPay;
import com.normevia.pay.WxPay;
import com.normevia.request.BalancePayRequest;
import com.normevia.request.FindMemberAccountRequest;
import com.normevia.request.RechargeInsertOrderRequest;
import com.normevia.ui.me.wallet.FindMemberAccountModel;
import com.normevia.util.Toast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AddPresenter implements AddContract.Presenter {

    /**
     * Source-only annotation limiting payType to the three constants below for lint checks; it has
     * no runtime effect.
     */
    @IntDef({PAY_TYPE_ALI, PAY_TYPE_WX, PAY_TYPE_YE})
    @Retention(RetentionPolicy.SOURCE)
    @interface PayType {
    }

    public static final int PAY_TYPE_ALI = 0;
    public static final int PAY_TYPE_WX = 1;
    public static final int PAY_TYPE_YE = 2;
    AddContract.View view;

    AddPresenter(AddContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }


    @Override
    public void insertOrder(Activity activity, RechargeInsertOrderRequest request, @PayType int payType) {
        new AddModel(activity, request, new CallBack<RechargeInsertOrderBean>() {
            @Override
            public void onSuccess(RechargeInsertOrderBean data) {
                // A payType outside the three constants matches no case, so the order exists but
                // no payment starts and the view hears nothing.
                switch (payType) {
                    case PAY_TYPE_ALI:
                        // Charges request.getPrice(), the amount the user entered, not the flower
                        // count.
                        AliPay.getInstance().doPay(activity, data.getOrderSn(), request.getPrice(), map -> {
                            String resultStatus = map.get("resultStatus");
                            // Only status "9000" counts as success; any other status reports a
                            // generic failure message.
                            switch (resultStatus) {
                                case "9000":
                                    view.paySuccess();
                                    break;
                                default:
                                    view.aliPayFail("支付失败");
                                    break;
                            }
                        });
                        break;

                    case PAY_TYPE_WX:
                        WxPay.getInstance().doPay(activity, data.getOrderSn(), request.getPrice(), new WxPay.WxPayListener() {
                            @Override
                            public void onSuccess() {
                                view.paySuccess();
                            }

                            @Override
                            public void onError(String error) {
                                view.aliPayFail(error);
                            }
                        });
                        break;
                    case PAY_TYPE_YE:
                        // Reuses the just-created order number so the balance is charged against
                        // that order.
                        balancePay(activity, data.getOrderSn(), request.getPrice());
                        break;
                }
            }

            @Override
            public void onError(String error) {
                view.aliPayFail(error);
            }
        });
    }

    /**
     * Charges an already created order from the balance.
     */
    final void balancePay(Activity activity, String orderSn, int price) {
        // Needs an order number from a prior insertOrder; both outcomes go to the same view
        // methods as the other payment methods.
        BalancePayRequest request = new BalancePayRequest();
        request.setOrderSn(orderSn);
        request.setPrice(price);
        new BanlancePayModel(activity, request, new CallBack<BalancePayBean>() {
            @Override
            public void onSuccess(BalancePayBean data) {
                view.paySuccess();
            }

            @Override
            public void onError(String error) {
                view.aliPayFail(error);
            }
        });
    }


    @Override
    public void findMemberAccount() {
        FindMemberAccountRequest request = new FindMemberAccountRequest();
        request.setId(UserModel.getUser().getId());
        new FindMemberAccountModel(request, new CallBack<FindMemberAccountBean>() {
            @Override
            public void onSuccess(FindMemberAccountBean data) {
                // The view is updated before the cached copy in UserModel is replaced.
                view.findMemberAccountSuccess(data);
                UserModel.setFindMemberAccountBean(data);
            }

            @Override
            public void onError(String error) {
                // Errors only show a toast; the balance label keeps its earlier text.
                Toast.show(error);
            }
        });
    }

    @Override
    public void start(FragmentActivity context) {

    }
}
