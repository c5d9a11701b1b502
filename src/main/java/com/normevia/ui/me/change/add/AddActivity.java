/*
 * Recharge screen that takes a whole-number amount and a payment method, then asks the presenter
 * to create the order and pay it. The launch type from the intent sets the title and which payment
 * buttons show; ADD_TYPE_FLOWER also computes realPrice from the proportion and asks for
 * confirmation in a dialog, while the money type sends the amount directly. The presenter reports
 * back through paySuccess or aliPayFail, and each resume fetches the member account to refresh the
 * balance label.
 */
package com.normevia.ui.me.change.add;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.App;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.base.CallBack;
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.http.UserModel;
import com.normevia.request.FindMemberAccountRequest;
import com.normevia.request.RechargeInsertOrderRequest;
import com.normevia.ui.launch.ProModel;
import com.normevia.ui.me.wallet.FindMemberAccountModel;
import com.normevia.ui.web.WebActivity;
import com.normevia.util.DialogUtil;
import com.normevia.util.Toast;
import com.normevia.widget.CommonEdit;

@AFI(
        contentViewId = R.layout.activity_change_add
        , titleResId = R.string.change_add_title
)
public class AddActivity extends BaseActivity<AddContract.Presenter> implements AddContract.View {


    /**
     * Intent extra key for the launch type; start writes it and initView reads it, defaulting to
     * ADD_TYPE_MONEY when absent.
     */
    public static final String ADD_TYPE = "add_type";

    public static final int ADD_TYPE_MONEY = 1;
    public static final int ADD_TYPE_FLOWER = 2;


    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.change_add_edit)
    CommonEdit changeAddEdit;
    @BindView(R.id.change_add_ali)
    RadioButton changeAddAli;
    @BindView(R.id.change_add_wx)
    RadioButton changeAddWx;
    @BindView(R.id.change_add_ye)
    RadioButton changeAddYe;
    @BindView(R.id.change_add_cb)
    CheckBox changeAddCb;
    @BindView(R.id.reg_button)
    Button regButton;
    @BindView(R.id.change_add_help)
    View changeAddHelp;


    private int rechargeType;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AddActivity.class);
        intent.putExtra(ADD_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        new AddPresenter(this);
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        App.isBook = "1";

        rechargeType = getIntent().getIntExtra(ADD_TYPE, ADD_TYPE_MONEY);

        changeAddHelp.setOnClickListener(v -> {
            WebActivity.start(activity, 12);
        });

        // ADD_TYPE_FLOWER shows the balance option; any other type hides both the balance and WX
        // buttons.
        if (rechargeType == ADD_TYPE_FLOWER) {
            titleTv.setText("零钱充值");
            changeAddYe.setVisibility(View.VISIBLE);
        } else {
            titleTv.setText("余额充值");
            changeAddYe.setVisibility(View.GONE);
            changeAddWx.setVisibility(View.GONE);
        }

        changeAddEdit.setTitleTv("充值金额");
        changeAddEdit.setHint("请输入金额");
        changeAddEdit.getEditText().setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        changeAddEdit.setEditTextType(EditorInfo.TYPE_CLASS_NUMBER);
        // Number keyboard plus an eight-character cap, so a digit-only entry is at most 99999999,
        // below the int limit for Integer.valueOf.
        changeAddEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        regButton.setOnClickListener(v -> {
            int inputPrice;
            // Read on every tap, before validation, so the proportion's current value is used.
            double proportion = Double.valueOf(ProModel.getFollowerBean().getProportion());

            String inputPriceStr = changeAddEdit.getText();
            if (inputPriceStr.isEmpty()) {
                Toast.show("请输入充值金额");
                return;
            }
            inputPrice = Integer.valueOf(inputPriceStr);
            // Catches entries such as 0 or 000 that pass the empty check but parse to zero.
            if (inputPrice <= 0) {
                Toast.show("请输入充值金额");
                return;
            }
            if (!changeAddCb.isChecked()) {
                Toast.show("请阅读并同意《充值须知》");
                return;
            }

            // Truncates toward zero: with proportion 1.5 and an entry of 7, 10.5 becomes 10.
            int realPrice = (int) (proportion * (double) inputPrice);

            if (rechargeType == ADD_TYPE_FLOWER) {
                // The order is created only after the user confirms; dismissing sends nothing.
                // realPrice becomes the flower count while the entered amount is the price; the
                // method follows the checked button: Ali, then WX, otherwise the balance.
                DialogUtil.showDialog(activity, "您将花费" + inputPrice + "元充值" + realPrice + "元零钱，是否确认充值?", (dialog, which) -> {
                    RechargeInsertOrderRequest request = new RechargeInsertOrderRequest();
                    request.setMemberId(UserModel.getUser().getId());
                    request.setFlowerCount(realPrice);
                    request.setPrice(inputPrice);
                    request.setRechargeType(rechargeType);
                    presenter.insertOrder(
                            AddActivity.this,
                            request,
                            changeAddAli.isChecked() ? AddPresenter.PAY_TYPE_ALI :
                                    (changeAddWx.isChecked() ? AddPresenter.PAY_TYPE_WX : AddPresenter.PAY_TYPE_YE)
                    );

                }, (dialog, which) -> dialog.dismiss());
            } else {
                RechargeInsertOrderRequest request = new RechargeInsertOrderRequest();
                request.setMemberId(UserModel.getUser().getId());
                request.setPrice(inputPrice);
                request.setRechargeType(rechargeType);
                // No flower count is set here, and the method is Ali when its button is checked,
                // otherwise WX.
                presenter.insertOrder(AddActivity.this, request, changeAddAli.isChecked() ? AddPresenter.PAY_TYPE_ALI : AddPresenter.PAY_TYPE_WX);
            }
        });
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onResume() {
        super.onResume();
        // Fetches the member account so the balance label shows the current amount.
        presenter.findMemberAccount();
    }

    @Override
    public void findMemberAccountSuccess(FindMemberAccountBean bean) {
        // Guards against the answer arriving while the button is not bound.
        if (changeAddYe != null) {
            changeAddYe.setText("余额  (当前余额:" + bean.getSmallChange() + "元)");
        }
    }

    @Override
    public void setPresenter(AddContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void paySuccess() {
        // Refreshes the cached account before telling the user. If this call fails, the dialog is
        // still shown.
        FindMemberAccountRequest request = new FindMemberAccountRequest();
        request.setId(UserModel.getUser().getId());
        new FindMemberAccountModel(request, new CallBack<FindMemberAccountBean>() {
            @Override
            public void onSuccess(FindMemberAccountBean findMemberAccountBean) {
                UserModel.setFindMemberAccountBean(findMemberAccountBean);
                // Confirming calls onResume directly, so the account is fetched again and the
                // balance label updated.
                DialogUtil.showDialog(activity, "充值成功！请稍后查看充值是否到账。", (dialog, which) -> {
                    onResume();
                });
            }

            @Override
            public void onError(String error) {
                DialogUtil.showDialog(activity, "充值成功！请稍后查看充值是否到账。", (dialog, which) -> {
                    onResume();
                });
            }
        });
    }

    @Override
    public void aliPayFail(String msg) {
        // Shows whatever message the presenter passes, for every failure path, not only Ali
        // payments.
        Toast.show(msg);
    }
}
