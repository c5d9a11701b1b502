/*
 * Withdrawal screen: it shows the balance passed in by start, collects a payee account, a name and
 * an amount, and on confirmation sends an InsertOrderRequest through GetPresenter, which answers
 * through getSuccess or getFail. The fee rate comes from ProModel and is charged only when the
 * immediate option is checked. The presenter field is filled when GetPresenter's constructor calls
 * setPresenter, so initPresenter must have run before the submit button is used.
 */
package com.normevia.ui.me.change.get;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.http.UserModel;
import com.normevia.request.InsertOrderRequest;
import com.normevia.ui.launch.ProModel;
import com.normevia.ui.me.change.list.GetListActivity;
import com.normevia.ui.web.WebActivity;
import com.normevia.util.DialogUtil;
import com.normevia.util.Toast;
import com.normevia.widget.CommonEdit;

@AFI(contentViewId = R.layout.activity_get, titleResId = R.string.get_change)
public class GetActivity extends BaseActivity<GetContract.Presenter> implements GetContract.View {

    @BindView(R.id.get_in_time)
    RadioButton getInTime;
    @BindView(R.id.get_check)
    CheckBox getCheck;
    @BindView(R.id.get_bt)
    Button getBt;
    @BindView(R.id.get_check_know)
    TextView getCheckKnow;
    @BindView(R.id.get_change)
    TextView getChange;
    @BindView(R.id.get_name)
    CommonEdit getName;
    @BindView(R.id.get_id)
    CommonEdit getId;
    @BindView(R.id.get_change_all)
    TextView getChangeAll;
    @BindView(R.id.get_money)
    EditText getMoney;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.get_content)
    TextView getContent;
    @BindView(R.id.get_p)
    LinearLayout getP;

    /**
     * Intent extra key for the balance. initView reads it with a default of 0, so opening the
     * screen without start shows a balance of 0.
     */
    public static final String PRICE_USER = "price_user";
    private double price;

    public static void start(Context context, double price) {
        Intent intent = new Intent(context, GetActivity.class);
        intent.putExtra(PRICE_USER, price);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        // The presenter is not kept here; its constructor hands itself back through setPresenter.
        new GetPresenter(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        price = this.getIntent().getDoubleExtra(PRICE_USER, 0);
        final GetActivity activity = this;
        // c is the fee as a fraction of the amount, and the label shows it times 100, so c = 0.01
        // reads as 1.0%.
        double c = Double.valueOf(ProModel.getHandBean().getProportion());
        getInTime.setText("立即到账，将收取" + 100 * c + "%的手续费");
        text.setText("提现记录");
        getChange.setText("当前余额: " + price);

        getId.setTitleTv("账号");
        getId.setHint("请输入账号");
        getId.getEditText().setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        getName.setTitleTv("姓名");
        getName.setHint("请输入姓名");
        getName.getEditText().setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        getCheckKnow.setOnClickListener(v -> WebActivity.start(activity, 2));

        // Fills the amount field with the whole balance as text, e.g. 35.5 becomes "35.5".
        getChangeAll.setOnClickListener(v -> getMoney.setText(String.valueOf(price)));

        // The checks run in order: account, then amount, then consent. The first that fails shows
        // a toast, and nothing is sent.
        getBt.setOnClickListener(v -> {
            if (getId.getText().isEmpty()) {
                Toast.show("请输入支付宝账号");
                return;
            }
            if (getMoney.getText().toString().isEmpty()) {
                Toast.show("请输入提现金额");
                return;
            }
            if (!getCheck.isChecked()) {
                Toast.show("请同意《提现须知》");
                return;
            }
            // Text that is not a number, such as "." or "-", makes Double.valueOf throw, and the
            // user is asked for the amount again.
            double money;
            try {
                money = Double.valueOf(getMoney.getText().toString());
            } catch (NumberFormatException e) {
                Toast.show("请输入提现金额");
                return;
            }
            // The fee applies only to the immediate option. With c = 0.01 and 200 entered, the fee
            // is 2.0 and the dialog asks for 202.0 in total; otherwise the fee is 0.
            double serviceCharge = getInTime.isChecked() ? c * money : 0;
            DialogUtil.showDialog(activity.activity, "提现将扣除包含手续费共" + (money + serviceCharge) + "元余额", (dialog, which) -> {
                // The request is built only when the user confirms; the cancel button just
                // dismisses the dialog.
                InsertOrderRequest request = new InsertOrderRequest();
                request.setMemberId(UserModel.getUser().getId());
                // money carries the total deducted, price the amount entered and serviceCharge the
                // fee, so money = price + serviceCharge.
                request.setMoney(money + serviceCharge);
                request.setPayeeAccount(getId.getText());
                request.setPrice(money);
                request.setServiceCharge(serviceCharge);
                // Type 1 marks the immediate option; any other choice sends 2.
                request.setType(getInTime.isChecked() ? 1 : 2);
                presenter.get(activity.activity, request);
            }, (dialog, which) -> dialog.dismiss());
        });
        text.setOnClickListener(v -> GetListActivity.start(activity));
    }

    @Override
    public void setPresenter(GetContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void getSuccess() {
        // Closing the success dialog finishes this activity.
        DialogUtil.showDialog(this, "提现提交成功", (dialog, which) -> this.finish());
    }

    @Override
    public void getFail(String info) {
        Toast.show(info);
    }
}
