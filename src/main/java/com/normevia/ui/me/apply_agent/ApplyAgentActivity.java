/*
 * Shows the user's agent application: an HTML promotion panel, an application form and a reward
 * countdown. initView reads the intent extras and asks the presenter for the application state.
 * applyStateSuccess then does two separate things. It fetches role data, which starts a one-second
 * countdown loop that claims rewards through post1 and a five-second loop that polls the total
 * reward. It also lays out the form according to the first application row. onStop sets the flags
 * that end both loops, and onResume restarts any loop that has no message pending.
 */
package com.normevia.ui.me.apply_agent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.bean.ApplyAgentBean;
import com.normevia.bean.ApplyStateBean;
import com.normevia.bean.RoleBean;
import com.normevia.bean.SalesmanBean;
import com.normevia.bean.SaveBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.http.UserModel;
import com.normevia.request.ApplyAgentRequest;
import com.normevia.request.FenxiaoshuomingRequest;
import com.normevia.request.SaveRequest;
import com.normevia.request.UpdateApplyAgentRequest;
import com.normevia.util.DateGetAge;
import com.normevia.util.PickerViewUtil;
import com.normevia.util.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;

/**
 * The presenter reports results back through the ApplyAgentView callbacks below (submit, state,
 * update and salesman results).
 */
@AFI(contentViewId = R.layout.activity_apply_agent, titleResId = R.string.apply_agent_title)
public class ApplyAgentActivity extends BaseActivity<ApplyAgentContract.ApplyAgentPresent> implements ApplyAgentContract.ApplyAgentView {
    @BindView(R.id.tv_code_number)
    TextView tvCodeNumber;
    /**
     * 修改
     */
    @BindView(R.id.button_update)
    TextView buttonUpdate;
    /**
     * 修改
     */
    @BindView(R.id.button_update_two)
    TextView buttonUpdateTwo;

    @BindView(R.id.lay_examine_fail)
    LinearLayout layExamineFail;
    @BindView(R.id.lay_examining)
    LinearLayout layExamining;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_job)
    EditText tvJob;
    @BindView(R.id.tv_company)
    EditText tvCompany;
    @BindView(R.id.edt_apply_reason)
    EditText edtApplyReason;
    @BindView(R.id.setting_bt)
    Button settingBt;
    @BindView(R.id.tv_salesman_name)
    TextView tvSalesmanName;
    @BindView(R.id.tv_salesman_phone)
    TextView tvSalesmanPhone;
    @BindView(R.id.lay_daili)
    LinearLayout layDaili;
    @BindView(R.id.tv_refuse_reason)
    TextView tvRefuseReason;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.lay_edit)
    LinearLayout layEdit;
    @BindView(R.id.lay_tip)
    LinearLayout layTip;
    @BindView(R.id.rel_apply)
    RelativeLayout relApply;
    @BindView(R.id.syje)
    TextView syje;
    @BindView(R.id.jlsjdjs)
    TextView jlsjdjs;
    @BindView(R.id.jljg)
    TextView jljg;
    @BindView(R.id.jlzje)
    TextView jlzje;

    /**
     * Empty until applyStateSuccess copies the first row's id. onViewClicked uses it to choose
     * between updating an existing application and submitting a new one.
     */
    private String id = "";
    /**
     * HTML passed in by start. When it is non-null, non-empty and not the literal text "null", the
     * reward rows are shown.
     */
    private String webStr = "";
    /**
     * Taken from the "id" extra and sent as memberPromoteId with each reward claim in post1.
     */
    private String webId = "";
    @BindView(R.id.lay_sy)
    LinearLayout laySy;
    @BindView(R.id.lay_jlsjdjs)
    LinearLayout layJlsjdjs;
    @BindView(R.id.lay_jljg)
    LinearLayout layJljg;
    @BindView(R.id.lay_jlzje)
    LinearLayout layJlzje;
    /**
     * Seconds left in the current reward countdown and in the wait that follows it. Both are
     * reloaded from the role response once both reach zero.
     */
    int  zTime = 0;
    int interval = 0;
    /**
     * Set true in onStop and false in onResume. Each handler reads its flag before rescheduling,
     * so setting it ends that loop after at most one more run.
     */
    boolean  stop = false;
    boolean  intervalMoney = false;
    /**
     * Copied from the role response and sent with each reward claim.
     */
    String  promoteRewardPercentage = "";
    /**
     * Sent as the user id in every role request.
     */
    private String clerkId = "";
    /**
     * Both stay null unless a role response has non-empty reward time and interval, so onResume
     * must check for null.
     */
    private Handler rewardHandler;
    private Handler moneyHandler;

    @Override
    protected void initPresenter() {
        new ApplyAgentPresent(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Binding must happen before any view field below is touched.
        ButterKnife.bind(this);
        webStr = getIntent().getStringExtra("webStr");
        clerkId = getIntent().getStringExtra("clerkId");
        webId = getIntent().getStringExtra("id");

        // The string "null" is treated the same as a missing value.
        if (webStr != null && !"null".equals(webStr) && !"".equals(webStr)) {

            laySy.setVisibility(View.VISIBLE);
            layJlzje.setVisibility(View.VISIBLE);
            layJljg.setVisibility(View.VISIBLE);
            layJlsjdjs.setVisibility(View.VISIBLE);
        }
        // The reply arrives in applyStateSuccess or applyStateFail, which drive the rest of the
        // screen.
        presenter.applyState();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(webView.getSettings().LOAD_NORMAL);
        }
        // A null or "null" webStr becomes an empty div, so the page is still loaded. getNewContent
        // stretches the images to the WebView's width before loading.
        webView.loadDataWithBaseURL(null, getNewContent("<div style=\"word-wrap:break-word\";>" + (webStr == null || "null".equals(webStr) ? "" : webStr) + "</div>"), "text/html", "UTF-8", null);

        // setFilters replaces any filters already on the field, so only the emoji filter applies
        // to these five inputs.
        edtApplyReason.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
        tvName.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
        tvPhone.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
        tvCompany.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
        tvJob.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
    }


    @Override
    public void submitSuccessful(ApplyAgentBean applyAgentBean) {
        Toast.show("申请成功");
        // The screen closes after a successful submission, so the new state is not shown here.
        finish();
    }

    @Override
    public void submitFail(String msg) {
        Toast.show(msg);
    }
    //获取奖励


    private void post1(String msg) {
        //获取当前系统时间
        Date date = new Date();
        // 24-hour pattern in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format2 = format.format(date);
        SaveRequest saveRequest = new SaveRequest();
        saveRequest.setMemberId(UserModel.getUser().getId());
        saveRequest.setMemberClerkId(UserModel.getUser().getClerkId());
        saveRequest.setMemberRewardTime(format2);
        saveRequest.setMemberPromoteId(webId);
        saveRequest.setMemberRewardAmount(msg);
        saveRequest.setPromoteRewardPercentage(promoteRewardPercentage);
        HttpRequest<SaveRequest> request = new HttpRequest<>(saveRequest);
        RetrofitClient.getInstance().save(request, new OnHttpResultListener<HttpResult<SaveBean>>() {
            @Override
            public void onResponse(Call<HttpResult<SaveBean>> call, HttpResult<SaveBean> response) {
                if (response.isSuccessful()) {
                    Toast.show("获取奖励成功");
                }
            }

            @Override
            public void onFailure(Call<HttpResult<SaveBean>> call, Throwable t) {
                Toast.show("获取奖励失败");
            }
        });
    }

    /*这个方法是定时轮询,实际应用中返回数据并解析数据,更新前台数据*/
    private void interval() {

        // Handler() binds to the Looper of the thread that calls interval(), and handleMessage
        // runs on that thread.
        moneyHandler = new Handler() {

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each tick sends the role request and then schedules the next tick 5 s later,
                // without waiting for the reply. A slow server can therefore have several requests
                // in flight at once.
                if (msg.what == 0) {
                    FenxiaoshuomingRequest request = new FenxiaoshuomingRequest();
                    request.setUserId("" + clerkId);
                    HttpRequest<FenxiaoshuomingRequest> request1 = new HttpRequest<>(request);
                    RetrofitClient.getInstance().role(request1, new OnHttpResultListener<HttpResult<RoleBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<RoleBean>> call, HttpResult<RoleBean> response) {
                            if (response.isSuccessful()) {
                                syje.setText(response.getData().getTotalRewardAmount() + "元");
                            }

                        }

                        @Override
                        public void onFailure(Call<HttpResult<RoleBean>> call, Throwable t) {

                        }
                    });
                    if (!intervalMoney) {
                        sendEmptyMessageDelayed(0, 5000);
                    }
                }

            }

        };
        // The first poll runs at once; later polls come from handleMessage.
        moneyHandler.sendEmptyMessage(0);

    }

    @Override
    public void applyStateSuccess(List<ApplyStateBean.RowsBean> rows) {
        FenxiaoshuomingRequest request = new FenxiaoshuomingRequest();
        request.setUserId("" + clerkId);
        HttpRequest<FenxiaoshuomingRequest> request1 = new HttpRequest<>(request);
        RetrofitClient.getInstance().role(request1, new OnHttpResultListener<HttpResult<RoleBean>>() {
            @Override
            public void onResponse(Call<HttpResult<RoleBean>> call, HttpResult<RoleBean> response) {
                if (response.isSuccessful()) {
                    jlsjdjs.setText(response.getData().getOnceRewardTime() + "秒");
                    jljg.setText(response.getData().getOnceRewardInterval() + "秒");
                    jlzje.setText(response.getData().getShowTotalRewardAmount() + "元");
                    // Empty reward times hide every reward row and start neither loop.
                    if ("".equals(response.getData().getOnceRewardTime()) || "".equals(response.getData().getOnceRewardInterval())) {
                        layJlsjdjs.setVisibility(View.GONE);
                        layJljg.setVisibility(View.GONE);
                        layJlzje.setVisibility(View.GONE);
                        laySy.setVisibility(View.GONE);
                    } else {
                        promoteRewardPercentage = "" + response.getData().getPromoteRewardPercentage();
                        // Starts the five-second total-reward poll before the countdown handler
                        // exists.
                        interval();
                        zTime = Integer.valueOf(response.getData().getOnceRewardTime());
                        interval = Integer.valueOf(response.getData().getOnceRewardInterval());
                        // Worked cycle with time "3" and interval "2". Ticks show 3, 2, 1, and
                        // post1 fires on the tick that brings zTime to 0. Then they show 2 and 1,
                        // and the next tick reloads 3 and 2 without changing the text. One full
                        // cycle is 6 ticks, about 6 s.
                        rewardHandler = new Handler() {
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 0) {
                                    if (zTime > 0){
                                        // The post-decrement shows the value before it drops, so
                                        // the text counts from the full time down to 1.
                                        jlsjdjs.setText("请等待领取奖励时间  "+zTime--+"秒");
                                        if (zTime == 0){
                                            post1(response.getData().getOnceRewardAmount());
                                        }
                                    }else if (interval > 0){
                                        jlsjdjs.setText("请等待"+interval--+"秒后,重新开始计时领取奖励");
                                    }else {
                                        zTime = Integer.valueOf(response.getData().getOnceRewardTime());
                                        interval = Integer.valueOf(response.getData().getOnceRewardInterval());
                                    }
                                    // Rescheduling only while not stopped keeps the countdown from
                                    // running in the background after onStop.
                                    if (!stop) {
                                        sendEmptyMessageDelayed(0, 1000);

                                    }

                                }
                            }

                        };
                        // The first tick runs immediately; later ticks come one second apart.
                        rewardHandler.sendEmptyMessage(0);

                    }
                }

            }

            @Override
            public void onFailure(Call<HttpResult<RoleBean>> call, Throwable t) {

            }
        });

        // No rows means no application exists yet, so the blank form is shown and id stays empty,
        // which makes the button submit a new application.
        if (rows.size() == 0) {
            layEdit.setVisibility(View.VISIBLE);
        } else {
            // The salesman is looked up only when an application exists. The reply fills the
            // salesman labels through getSalesmanSuccess.
            presenter.getSalesman();
            // Only the first row is used; any further rows are ignored.
            ApplyStateBean.RowsBean rowsBean = rows.get(0);
            id = rowsBean.getId();

            // Statuses are compared as exact strings. Refused shows the failure panel with the
            // deny reason. Enabled shows the form read-only without its button. Pending and
            // stopped both show the examining panel, and stopped also hides the edit button. Any
            // other status leaves the panels as the layout defines them.
            if ("拒绝".equals(rowsBean.getApplyStatus())) {
                layExamineFail.setVisibility(View.VISIBLE);
                layDaili.setVisibility(View.VISIBLE);
                tvRefuseReason.setText(rowsBean.getDenyReason());
            } else if ("启用".equals(rowsBean.getApplyStatus())) {
                layEdit.setVisibility(View.VISIBLE);
                settingBt.setVisibility(View.GONE);
                layDaili.setVisibility(View.VISIBLE);

                // Clearing both flags stops the field from taking focus by keyboard or touch, so
                // the text cannot be edited.
                edtApplyReason.setFocusable(false);
                edtApplyReason.setFocusableInTouchMode(false);

                tvName.setFocusable(false);
                tvName.setFocusableInTouchMode(false);

                tvPhone.setFocusable(false);
                tvPhone.setFocusableInTouchMode(false);

                tvSex.setFocusable(false);
                tvSex.setFocusableInTouchMode(false);

                tvAge.setFocusable(false);
                tvAge.setFocusableInTouchMode(false);

                tvArea.setFocusable(false);
                tvArea.setFocusableInTouchMode(false);

                tvJob.setFocusable(false);
                tvJob.setFocusableInTouchMode(false);

                tvCompany.setFocusable(false);
                tvCompany.setFocusableInTouchMode(false);

            } else if ("待审核".equals(rowsBean.getApplyStatus())) {
                layExamining.setVisibility(View.VISIBLE);

                layDaili.setVisibility(View.VISIBLE);
            } else if ("停止".equals(rowsBean.getApplyStatus())) {
                layExamining.setVisibility(View.VISIBLE);

                layDaili.setVisibility(View.VISIBLE);
                tvStatus.setText("代理已停止");
                buttonUpdate.setVisibility(View.GONE);
            }
            // The fields are filled for every status. This lets the edit buttons later show the
            // stored values in the form.
            tvName.setText(rowsBean.getApplyName());
            tvPhone.setText(rowsBean.getMobile());
            tvSex.setText(rowsBean.getApplySex());
            tvAge.setText(rowsBean.getApplyAge());
            tvArea.setText(rowsBean.getApplyArea());
            tvCompany.setText(rowsBean.getApplyCom());
            tvJob.setText(rowsBean.getApplyJob());
            edtApplyReason.setText(rowsBean.getApplyDescription());
        }
    }

    @Override
    public void applyStateFail(String msg) {
        Toast.show(msg);
    }

    @Override
    public void updateAgentInfoSuccess(String msg) {
        Toast.show(msg);
        finish();
    }

    @Override
    public void updateAgentInfoFail(String msg) {
        Toast.show(msg);
    }

    @Override
    public void getSalesmanFail(String msg) {
        Toast.show(msg);
    }

    @Override
    public void getSalesmanSuccess(SalesmanBean salesmanBean) {
        tvSalesmanName.setText("业务：" + salesmanBean.getUserName());
        tvSalesmanPhone.setText("电话：" + salesmanBean.getMobile());
    }

    /**
     * The extra keys here must match the keys initView reads.
     */
    public static void start(Context context, String webStr, String id, String clerkId) {
        Intent intent = new Intent(context, ApplyAgentActivity.class);
        intent.putExtra("webStr", webStr);
        intent.putExtra("id", id);
        intent.putExtra("clerkId", clerkId);
        context.startActivity(intent);
    }

    /**
     * 解析 html 中的img 并添加样式
     */
    public static String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements ekements = doc.getElementsByTag("img");

        for (Element element : ekements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loops are restarted only when no tick is pending. If the screen resumes before a
        // queued tick has run, the old chain continues and no second chain is started.
        stop = false;
        intervalMoney = false;
        if (rewardHandler != null && !rewardHandler.hasMessages(0)) {
            rewardHandler.sendEmptyMessage(0);
        }
        if (moneyHandler != null && !moneyHandler.hasMessages(0)) {
            moneyHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only flags are set here. A tick already queued still runs once and then does not
        // reschedule.
        stop = true;
        intervalMoney = true;
    }

    @Override
    public void setPresenter(ApplyAgentContract.ApplyAgentPresent presenter) {
        this.presenter = presenter;
    }

    @SuppressLint("SetTextI18n")
    @OnClick({R.id.tv_sex, R.id.tv_age, R.id.tv_area, R.id.setting_bt, R.id.button_update, R.id.button_update_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both branches send the trimmed field texts as they are, without validation. The age
            // therefore keeps the suffix the age picker appends.
            case R.id.setting_bt:
                //修改
                if (!"".equals(id)) {
                    UpdateApplyAgentRequest updateApplyAgentRequest = new UpdateApplyAgentRequest();
                    updateApplyAgentRequest.setId(id);
                    updateApplyAgentRequest.setMemberId(UserModel.getUser().getId());
                    updateApplyAgentRequest.setApplyName(tvName.getText().toString().trim());
                    updateApplyAgentRequest.setMobile(tvPhone.getText().toString().trim());
                    updateApplyAgentRequest.setApplySex(tvSex.getText().toString().trim());
                    updateApplyAgentRequest.setApplyAge(tvAge.getText().toString().trim());
                    updateApplyAgentRequest.setApplyArea(tvArea.getText().toString().trim());
                    updateApplyAgentRequest.setApplyCom(tvCompany.getText().toString().trim());
                    updateApplyAgentRequest.setApplyJob(tvJob.getText().toString().trim());
                    updateApplyAgentRequest.setApplyDescription(edtApplyReason.getText().toString().trim());
                    presenter.updateAgent(updateApplyAgentRequest);
                } else {
                    //提交
                    ApplyAgentRequest request = new ApplyAgentRequest();
                    request.setMemberId(UserModel.getUser().getId());
                    request.setApplyName(tvName.getText().toString().trim());
                    request.setMobile(tvPhone.getText().toString().trim());
                    request.setApplySex(tvSex.getText().toString().trim());
                    request.setApplyAge(tvAge.getText().toString().trim());
                    request.setApplyArea(tvArea.getText().toString().trim());
                    request.setApplyCom(tvCompany.getText().toString().trim());
                    request.setApplyJob(tvJob.getText().toString().trim());
                    request.setApplyDescription(edtApplyReason.getText().toString().trim());
                    presenter.submit(request);
                }
                break;
            case R.id.tv_sex:
                List<String> list = new ArrayList<>();
                list.add("男");
                list.add("女");

                // options1 is the index of the chosen item in list.
                PickerViewUtil.showOptionsViewString(this, list, (options1, options2, options3, v) ->
                {
                    String s = list.get(options1);
                    tvSex.setText(s);
                });
                break;
            case R.id.tv_age:
                PickerViewUtil.showOptionsViewAge(activity, (date, v) ->
                {
                    // The age is derived from the picked date and shown with a unit suffix. That
                    // suffix is sent on submit.
                    int age = DateGetAge.getAge(date);
                    tvAge.setText(age + "岁");
                });
                break;
            case R.id.tv_area:
                // The district is appended only when the picked result has one; otherwise only
                // province and city are shown.
                PickerViewUtil.showCityView(this, result ->
                {
                    if (result.getArea() != null) {
                        tvArea.setText(result.getProvince().getNameCn() + " " + result.getCity().getNameCn() + " " + result.getArea().getNameCn());
                    } else {
                        tvArea.setText(result.getProvince().getNameCn() + " " + result.getCity().getNameCn());
                    }
                });
                break;
            // Both buttons reopen the form and hide the status panels. id is kept, so the next
            // press of the setting button sends an update.
            case R.id.button_update:
            case R.id.button_update_two:
                layEdit.setVisibility(View.VISIBLE);
                layExamineFail.setVisibility(View.GONE);
                layExamining.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Checks every char of the inserted text. A surrogate (either half of a pair, as emoji are) or
     * an OTHER_SYMBOL char rejects the whole insertion by returning an empty string; null keeps
     * the input unchanged. For example, pasting "ab" followed by an emoji inserts nothing and
     * shows the toast.
     */
    public class EmojiExcludeFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    Toast.show("不可输入表情符号");
                    return "";
                }
            }
            return null;
        }
    }
}
