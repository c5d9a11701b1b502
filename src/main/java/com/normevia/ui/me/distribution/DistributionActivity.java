/*
 * Shows the distribution dashboard: today's income, today's registration count, and four cards
 * that open the register list, income detail, my code and the agent-application screen. On start
 * it binds views, then asks the presenter for apply state, income, register count and the agent
 * explanation. The presenter answers through the View callbacks, which fill in text, hide cards,
 * or store webStr and id for the apply-agent card. Which cards stay visible depends on the
 * apply-state rows and, when there are none, on an invitation query made directly from this class.
 */
package com.normevia.ui.me.distribution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.bean.ApplyStateBean;
import com.normevia.bean.InvitationBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.http.UserModel;
import com.normevia.request.InvitationRequest;
import com.normevia.ui.me.apply_agent.ApplyAgentActivity;
import com.normevia.ui.me.income_detail.IncomeDetailedActivity;
import com.normevia.ui.me.mycode.MyCodeActivity;
import com.normevia.ui.me.register_list.RegisterListActivity;
import com.normevia.util.Toast;

import java.util.List;

import retrofit2.Call;

@AFI(contentViewId = R.layout.activity_distribution, titleResId = R.string.distribution)
public class DistributionActivity extends BaseActivity<DistributionContract.Presenter> implements DistributionContract.View {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.card_register_list)
    CardView cardRegisterList;
    @BindView(R.id.card_money_detailed)
    CardView cardMoneyDetailed;
    @BindView(R.id.card_my_code)
    CardView cardMyCode;
    @BindView(R.id.card_apply_agent)
    CardView cardApplyAgent;


    /**
     * Callers pass clerkId as an extra, and it is only forwarded to ApplyAgentActivity when the
     * apply-agent card is clicked.
     */
    public static void start(Context context, String clerkId) {
        Intent starter = new Intent(context, DistributionActivity.class);
        starter.putExtra("clerkId", clerkId);
        context.startActivity(starter);
    }

    @Override
    public void setPresenter(DistributionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The presenter constructor calls setPresenter on this view, and that is how the presenter
     * field gets set, so creating it here without assigning it is enough.
     */
    @Override
    protected void initPresenter() {
        new DistributionPresenter(this);
    }

    /**
     * webStr and id stay empty strings until getDailiSuccess runs, and a click on the apply-agent
     * card before then forwards those empty values.
     */
    private String webStr = "";
    private String id = "";

    private String clerkId = "";


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // getStringExtra returns null when the activity was started without the extra, and that
        // null replaces the empty default.
        clerkId = getIntent().getStringExtra("clerkId");
        // Views are bound first because every presenter callback writes to the bound fields.
        presenter.applyState();
        cardApplyAgent.setVisibility(View.VISIBLE);//默认添加,等代理不在显示再隐藏
        presenter.getTodayIncome(DistributionActivity.this);
        presenter.getTodayRegisterNumber(DistributionActivity.this);
        presenter.getDaili();
    }


    @Override
    public void todayIncomeFail(String message) {
        Toast.show(message);
    }

    @Override
    public void toadyIncomeSuccess(String sum) {
        tvMoney.setText(sum);
    }

    @Override
    public void todayRegisterNumberFail(String message) {
        Toast.show(message);
    }

    @Override
    public void getToadyRegisterNumber(String count) {
        // With count 5 the label reads 今日注册5人.
        tvRegister.setText(String.format("今日注册%s人", count));
    }

    /**
     * For an empty list, the my-code card is hidden and an invitation lookup decides whether the
     * apply-agent card goes too. For a non-empty list, only the first row's applyStatus is read.
     */
    @Override
    public void applyStateSuccess(List<ApplyStateBean.RowsBean> list) {
        if (list.size() == 0) {
            cardMyCode.setVisibility(View.GONE);

            InvitationRequest invitationRequest = new InvitationRequest();
            invitationRequest.setId(UserModel.getUser().getId());
            RetrofitClient.getInstance().invitation(new HttpRequest<>(invitationRequest), new OnHttpResultListener<HttpResult<InvitationBean>>() {
                @Override
                public void onResponse(Call<HttpResult<InvitationBean>> call, HttpResult<InvitationBean> response) {
                    if (response.isSuccessful()) {
                        // The card is hidden when the invitation id is null, the literal text
                        // null, or empty. Any other value, say 42, leaves it visible, and so does
                        // an unsuccessful result or a failed call.
                        if (response.getData().getInvitationId() == null || "null".equals(response.getData().getInvitationId()) || "".equals(response.getData().getInvitationId())) {
                            cardApplyAgent.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<InvitationBean>> call, Throwable e) {

                }
            });
        } else {
            ApplyStateBean.RowsBean rowsBean = list.get(0);
            // A row whose status is anything but 启用 hides my-code and keeps the default apply
            // label. 启用 keeps my-code and relabels the apply text.
            if (!"启用".equals(rowsBean.getApplyStatus())) {
                cardMyCode.setVisibility(View.GONE);
            }
            if ("启用".equals(rowsBean.getApplyStatus())) {
                tvApply.setText("查看我的代理信息");
            }
        }
    }

    @Override
    public void applyStateFail(String message) {

    }

    @Override
    public void getDailiSuccess(String webStr, String id) {
        this.webStr = webStr;
        this.id = id;
    }

    @Override
    public void getDailiFail(String error) {

    }

    /**
     * Each of the four cards reaches this method through the generated binding, and the view id
     * picks the target screen.
     */
    @OnClick({R.id.card_register_list, R.id.card_money_detailed, R.id.card_my_code, R.id.card_apply_agent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_register_list:
                RegisterListActivity.start(this);
                break;
            case R.id.card_money_detailed:
                IncomeDetailedActivity.start(this);
                break;
            case R.id.card_my_code:
                MyCodeActivity.start(this);
                break;
            case R.id.card_apply_agent:
                ApplyAgentActivity.start(this, webStr, id,clerkId);
                break;
        }
    }
}
