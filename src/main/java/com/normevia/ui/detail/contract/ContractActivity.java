/*
 * Lets the user fill in and submit a matchmaking contract, or shows an existing order's contract
 * read-only. The launcher decides the mode: starting with a provider id gives the editable form,
 * while starting with an order row fills the fields and then disables or hides the inputs and the
 * submit button. On submit, fields are checked in order and the first gap is reported in a toast.
 * A complete form becomes a MatchmakingInsertOrderRequest sent through the presenter, whose
 * outcome returns via insertSuccess or insertFail.
 */
package com.normevia.ui.detail.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.bean.OrderInfoListBean;
import com.normevia.http.UserModel;
import com.normevia.request.MatchmakingInsertOrderRequest;
import com.normevia.ui.web.WebActivity;
import com.normevia.util.DialogUtil;
import com.normevia.util.FM;
import com.normevia.util.PickerViewUtil;
import com.normevia.util.Toast;
import com.normevia.widget.CommonEdit;
import com.normevia.widget.CommonText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 签订合同
 */
@AFI(contentViewId = R.layout.activity_contract, titleResId = R.string.contract_title)
public class ContractActivity extends BaseActivity<ContractContract.Presenter> implements ContractContract.View {

    @BindView(R.id.contract_help)
    TextView contractHelp;//服务规则
    @BindView(R.id.contract_id)
    CommonText contractId;//服务人ID
    @BindView(R.id.contract_money)
    CommonEdit contractMoney;//费用
    @BindView(R.id.contract_number)
    CommonEdit contractNumber;//见面次数
    @BindView(R.id.contract_long)
    CommonEdit contractLong;//服务时长
    @BindView(R.id.contract_time)
    CommonText contractTime;//最晚接单时间
    @BindView(R.id.contract_content)
    EditText contractContent;//相亲条件
    @BindView(R.id.contract_cb)
    CheckBox contractCb;//同意约法
    @BindView(R.id.contract_bt)
    Button contractBt;//提交合同
    /**
     * Provider id from the intent; null when the screen was opened with a bean, in which case
     * initBean sets the displayed id from the bean.
     */
    private String onlyId;
    /**
     * Order row to display; non-null switches the screen to read-only at the end of initView.
     */
    private OrderInfoListBean.RowsBean bean;

    public static final String MATCH_MAKER_ONLY_ID = "match_maker_only_id";
    public static final String MATCH_MAKER_BEAN = "match_maker_bean";

    public static void start(Context context, String onlyId) {
        Intent intent = new Intent(context, ContractActivity.class);
        intent.putExtra(MATCH_MAKER_ONLY_ID, onlyId);
        context.startActivity(intent);
    }

    /**
     * The bean travels as a Serializable extra and is read back with getSerializableExtra.
     */
    public static void start(Context context, OrderInfoListBean.RowsBean bean) {
        Intent intent = new Intent(context, ContractActivity.class);
        intent.putExtra(MATCH_MAKER_BEAN, bean);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        new ContractPresenter(this);
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        onlyId = getIntent().getStringExtra(MATCH_MAKER_ONLY_ID);
        bean = (OrderInfoListBean.RowsBean) getIntent().getSerializableExtra(MATCH_MAKER_BEAN);
        final ContractActivity activity = this;
        //服务规则
        contractHelp.setOnClickListener(view -> WebActivity.start(activity, 9));
        //最晚接单时间
        contractTime.setOnClickListener(view -> PickerViewUtil.showOptionsViewTime(activity, (date, v) -> {
            // A time earlier than now is rejected with a toast and leaves both the shown text and
            // the tag unchanged.
            if (date.before(new Date())) {
                Toast.show("请选择现在以后的时间");
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                contractTime.setContent(format.format(date));
                // The tag, not the shown text, is what submit checks and sends: it stays null
                // until a valid time is picked, so submission is refused until then. The
                // "yyyy-MM-dd HH:mm" string stored here becomes the request's end date and
                // reappears in the success dialog.
                contractTime.setTag(format.format(date));
            }
        }));
        contractTime.setTitle("最晚接单时间限制");
        contractTime.setHint("请选择");
        //服务时长
        contractLong.setTitleTv("服务时长");
        contractLong.setHint("月");
        contractLong.setEditTextType(2);
        contractLong.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        //见面次数
        contractNumber.setTitleTv("见面次数");
        contractNumber.setHint("次");
        contractNumber.setEditTextType(2);
        contractNumber.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        //费用
        contractMoney.setTitleTv("费用");
        contractMoney.setHint("元");
        contractMoney.setEditTextType(2);
        contractMoney.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        //服务人ID
        contractId.setTitle("婚猎服务人ID");
        // In read-only mode onlyId is null here; initBean sets the content afterwards.
        contractId.setContentSet(onlyId);
        //提交合同
        contractBt.setOnClickListener(view -> {
            // Checks stop at the first failure, so one tap shows at most one toast: conditions,
            // deadline, duration, meet count, fee, then the agreement box.
            if (contractContent.getText().toString().isEmpty()) {
                Toast.show("请输入相亲条件及要求");
            } else if (contractTime.getTag() == null) {
                Toast.show("请选择最晚接单时间");
            } else if (contractLong.getText().isEmpty()) {
                Toast.show("请输入服务时长");
            } else if (contractNumber.getText().isEmpty()) {
                Toast.show("请输入见面次数");
            } else if (contractMoney.getText().isEmpty()) {
                Toast.show("请输入费用");
            } else if (!contractCb.isChecked()) {
                Toast.show("请同意《相亲合同相关细则》");
            } else {
                MatchmakingInsertOrderRequest request = new MatchmakingInsertOrderRequest();
                //相亲条件及要求
                request.setContent(contractContent.getText().toString());
                //婚猎服务人唯一标识
                request.setMatchmakerOnlyId(onlyId);
                //见面次数
                request.setMeetNum(contractNumber.getNumberText());
                //费用
                request.setMoney(contractMoney.getNumberText());
                //最晚匹配时间
                request.setReceiptOrderEndDate(String.valueOf(contractTime.getTag()));
                //登录人id
                request.setMemberId(UserModel.getUser().getId());
                //服务时长
                request.setMonthNum(contractLong.getNumberText());
                presenter.insert(activity.activity, request);
            }
        });
        // Runs after all wiring, so the listeners stay attached; hiding the submit button in
        // initBean is what removes the submit path.
        if (bean != null) {
            initBean(bean);
        }
    }

    /**
     * 不可操作，只做展示
     * 如果有实体类 直接展示相关属性
     */
    @SuppressLint("SetTextI18n")
    private void initBean(OrderInfoListBean.RowsBean bean) {
        contractContent.setText(bean.getOmContent());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The end date is read as epoch milliseconds and formatted like a picked time; only the
        // content is set, so the tag stays null.
        contractTime.setContent(format.format(new Date(bean.getOmReceiptOrderEndDate())));

        // Unit suffixes make these display strings, for example 3 becomes "3个月", not bare numbers.
        contractLong.getEditText().setText(bean.getMonthNum() + "个月");
        contractNumber.getEditText().setText(bean.getMeetNum() + "次");
        contractMoney.getEditText().setText(FM.fm(bean.getOmMoney()) + "元");
        contractId.setContent(bean.getRmiOnlyid());

        // Each custom widget and its inner EditText are both disabled, so no value can be edited.
        contractContent.setEnabled(false);
        contractTime.setEnabled(false);
        contractLong.setEnabled(false);
        contractLong.getEditText().setEnabled(false);
        contractNumber.setEnabled(false);
        contractNumber.getEditText().setEnabled(false);
        contractMoney.setEnabled(false);
        contractMoney.getEditText().setEnabled(false);
        contractId.setEnabled(false);
        contractCb.setVisibility(View.GONE);
        contractHelp.setVisibility(View.GONE);
        contractBt.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(ContractContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void insertSuccess() {
        final ContractActivity activity = this;
        // The message repeats the deadline held in the tag, and the dialog button finishes the
        // activity.
        DialogUtil.showDialog(this, "您的合同已提交！等待对方确认！" +
                "超过" + contractTime.getTag() + "未接单，可取消订单。", (dialog, which) -> activity.finish());
    }

    @Override
    public void insertFail(String msg) {
        Toast.show(msg);
    }
}
