/*
 * Shows a booking form for one published post and turns it into an order request. The post bean
 * and a detail type come in through the intent from start; initView fills every field, defaults
 * the matter to the post's first project, and wires pickers that store the chosen item in a view
 * tag. Whenever a chosen name contains "微信", "QQ" or "电话", the presenter's findPhone is asked for
 * a stored contact, which comes back through findPhoneSuccess. On submit the fields are validated
 * in order and an AppointmentInsertOrderRequest goes to the presenter, which answers through
 * insertOrderSuccess or insertOrderFail.
 */
package com.normevia.ui.detail.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.App;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.bean.ProportionInfoDetailBean;
import com.normevia.bean.ReleaseInfoDetailBean;
import com.normevia.bean.SystemDictionaryListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.http.UserModel;
import com.normevia.request.AppointmentInsertOrderRequest;
import com.normevia.request.ProportionInfoDetailRequest;
import com.normevia.ui.launch.SystemModel;
import com.normevia.ui.me.auth.AuthActivity;
import com.normevia.ui.me.auth.detail.AuthDetailActivity;
import com.normevia.ui.web.WebActivity;
import com.normevia.util.Dialog;
import com.normevia.util.DialogUtil;
import com.normevia.util.PickerViewUtil;
import com.normevia.util.Toast;
import com.normevia.widget.CommonEdit;
import com.normevia.widget.CommonText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * 预约页
 */
@AFI(contentViewId = R.layout.activity_appointment,
        titleResId = R.string.appointment)
public class AppointmentActivity extends BaseActivity<AppointmentContract.Presenter> implements
        AppointmentContract.View {

    /**
     * Post being booked, read from the intent in initView; its member, release and project list
     * are read without null checks.
     */
    private ReleaseInfoDetailBean bean;
    private static final String RELEASE_BEAN = "release_bean";
    /**
     * Kind of post: 5 switches the picker labels to "余额" wording, drops the custom entry and skips
     * the minimum-price check; 4 picks the auth-peerage dictionary in projects().
     */
    private int detailType;

    /**
     * Packs the bean as a Serializable extra, so initView can read it back with
     * getSerializableExtra.
     */
    public static void start(Context context, ReleaseInfoDetailBean bean, int detailType) {
        Intent intent = new Intent(context, AppointmentActivity.class);
        intent.putExtra(RELEASE_BEAN, bean);
        intent.putExtra("detail_type", detailType);
        context.startActivity(intent);
    }

    @BindView(R.id.appointment_cb)
    CheckBox appointmentCb;
    @BindView(R.id.appointment_help)
    View appointmentHelp;
    @BindView(R.id.appointment_name)
    TextView appointmentName;
    @BindView(R.id.appointment_time_apply)
    CommonText appointmentTimeApply;
    @BindView(R.id.appointment_phone)
    CommonEdit appointmentPhone;
    @BindView(R.id.appointment_project)
    CommonText appointmentProject;
    @BindView(R.id.appointment_project_custom)
    CommonText appointmentProjectCustom;
    @BindView(R.id.appointment_project_custom_time)
    CommonEdit appointmentProjectCustomTime;
    @BindView(R.id.appointment_money)
    CommonEdit appointmentMoney;
    @BindView(R.id.appointment_gift)
    CommonEdit appointmentGift;
    @BindView(R.id.appointment_content)
    CommonEdit appointmentContent;
    @BindView(R.id.appointment_level)
    CommonText appointmentLevel;
    @BindView(R.id.appointment_auth)
    CommonText appointmentAuth;
    @BindView(R.id.appointment_switch)
    SwitchCompat appointmentSwitch;
    @BindView(R.id.appointment_button)
    Button appointmentButton;
    /**
     * Minimum appointment price, loaded asynchronously in initView; it stays 0.0 until that reply
     * succeeds.
     */
    private double smallFlower;

    @Override
    protected void initPresenter() {
        // The new instance is not stored here; setPresenter is the method in this class that
        // assigns presenter.
        new AppointmentPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        bean = (ReleaseInfoDetailBean) getIntent().getSerializableExtra(RELEASE_BEAN);
        // Defaults to 1 when the caller gave no type, which takes the non-5, non-4 paths.
        detailType = getIntent().getIntExtra("detail_type", 1);
        appointmentHelp.setOnClickListener(view -> {
            WebActivity.start(activity, 18);
        });
        appointmentName.setText(bean.getMember().getNickName());
        appointmentTimeApply.setTitle("最晚接单时间限制");
        appointmentTimeApply.setContent("请选择");
        appointmentTimeApply.setOnClickListener(view -> {
            PickerViewUtil.showOptionsViewTime(activity, (Date date, View v) -> {
                // A time earlier than now is refused and the field keeps its previous value, so
                // "请选择" stays until a valid pick.
                if (date.before(new Date())) {
                    Toast.show("请选择现在以后的时间");
                    return;
                }
                // Minute precision only; submit appends ":00" to build the full end time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                        Locale.CHINA);
                appointmentTimeApply.setContent(sdf.format(date));
            });
        });

        appointmentPhone.setTitleTv("联络号码");
        appointmentPhone.setHint("同意预约可见");
        // Fetches the proportion setting with key 31 and stores it as the minimum price checked on
        // submit.
        RetrofitClient.getInstance().proportionInfoDetail(new HttpRequest<>(
                new ProportionInfoDetailRequest(31)), new OnHttpResultListener<HttpResult<ProportionInfoDetailBean>>() {
            @Override
            public void onResponse(Call<HttpResult<ProportionInfoDetailBean>> call, HttpResult<ProportionInfoDetailBean> response) {
                if (response.isSuccessful()) {
                    smallFlower = Double.valueOf(response.getData().getProportion());
                } else
                    Toast.show(response.getMsg());
            }

            @Override
            public void onFailure(Call<HttpResult<ProportionInfoDetailBean>> call, Throwable t) {
                Toast.show("网络错误");
            }
        });
        //发布的项目列表
        appointmentProject.setTitle("选择事项");
        appointmentProject.setOnClickListener(view -> {
            // Nothing to pick when the post has no projects; the row is hidden in that case
            // anyway.
            if (bean.getProjectList() == null || bean.getProjectList().size() == 0)
                return;
            List<String> names = new ArrayList<>();
            for (ReleaseInfoDetailBean.ProjectListBean listBean : bean.getProjectList()) {
                // Each label joins the project's short name, its length in minutes and its reward;
                // detailType 5 uses "余额" wording, the others "零钱".
                if (detailType == 5) {
                    names.add(project(listBean.getProjectId()).getShortZh() + listBean.getLengthTime() + "分钟奖励" + listBean.getReward() + "元余额");
                } else {
                    names.add(project(listBean.getProjectId()).getShortZh() + listBean.getLengthTime() + "分钟" + listBean.getReward() + "元零钱");
                }
            }
            //自定义事项
            if (detailType != 5)
                names.add("自定义事项");
            // For a post with 3 projects, names has 4 entries and index 3 is "自定义事项"; with
            // detailType 5 there is no extra entry, so index 3 would not exist and the last index
            // is a real project.
            PickerViewUtil.showOptionsViewString(activity, names, (options1, option2, options3, v) -> {
                //自定义选项
                if (options1 == names.size() - 1 && detailType != 5) {
                    appointmentProject.setContent("自定义事项");
                    appointmentProjectCustom.setVisibility(View.VISIBLE);
                    appointmentProjectCustomTime.setTitleTv("自定时长(分钟)");
                    appointmentProjectCustomTime.getEditText().setEnabled(true);
                    appointmentProjectCustomTime.getEditText().setText("");
                    // Clearing the tag marks the custom path, and the time and money fields become
                    // editable and empty.
                    appointmentProject.setTag(null);
                    appointmentMoney.getEditText().setEnabled(true);
                    appointmentMoney.getEditText().setText("");
                }
                //非自定义选项
                else {
                    // A real project fixes time and money to the post's values, and its tag is
                    // read back on submit.
                    appointmentProject.setContent(project(bean.getProjectList().get(options1).getProjectId()).getShortZh());
                    appointmentProjectCustom.setVisibility(View.GONE);
                    appointmentProjectCustomTime.setTitleTv("服务时长(分钟)");
                    appointmentProjectCustomTime.getEditText().setEnabled(false);
                    ReleaseInfoDetailBean.ProjectListBean projectListBean = bean.getProjectList().get(options1);
                    appointmentProjectCustomTime.getEditText().setText(String.valueOf(projectListBean.getLengthTime()));
                    appointmentProject.setTag(projectListBean);
                    appointmentMoney.getEditText().setEnabled(false);
                    appointmentMoney.getEditText().setText(projectListBean.getReward());
                    // The three checks run independently; each match sets the phone field's title
                    // and asks the presenter for the stored contact of type 2, 1 or 3.
                    if (appointmentProject.getText().contains("微信")) {
                        appointmentPhone.setTitleTv("微信");
                        presenter.findPhone(detailType, 2);
                    }

                    if (appointmentProject.getText().contains("QQ")) {
                        appointmentPhone.setTitleTv("QQ");
                        presenter.findPhone(detailType, 1);
                    }

                    if (appointmentProject.getText().contains("电话")) {
                        appointmentPhone.setTitleTv("电话");
                        presenter.findPhone(detailType, 3);
                    }
                }
            });
        });
        // With no published projects the form starts on the custom path: the project row is hidden
        // and the custom row and editable time are shown.
        if (bean.getProjectList() == null || bean.getProjectList().size() == 0) {
            appointmentProject.setVisibility(View.GONE);
            appointmentProjectCustom.setVisibility(View.VISIBLE);
            appointmentProjectCustomTime.setTitleTv("自定时长(分钟)");
            appointmentProjectCustomTime.getEditText().setEnabled(true);
            appointmentProjectCustomTime.getEditText().setText("");
        } else {
            appointmentProject.setVisibility(View.VISIBLE);
            appointmentProjectCustom.setVisibility(View.GONE);
            appointmentProjectCustomTime.setTitleTv("服务时长(分钟)");
            appointmentProjectCustomTime.getEditText().setEnabled(false);
            // Preselects the first project by matching its id in the dictionary; only a match
            // fills the time, name, money and contact.
            for (SystemDictionaryListBean bean1 :
                    projects()) {
                if (bean1.getId().equals(bean.getProjectList().get(0).getProjectId())) {
                    appointmentProjectCustomTime.getEditText().setText(String.valueOf(bean.getProjectList().get(0).getLengthTime()));
                    appointmentProject.setContent(bean1.getShortZh());
                    appointmentMoney.getEditText().setEnabled(false);
                    appointmentMoney.getEditText().setText(bean.getProjectList().get(0).getReward());
                    if (appointmentProject.getText().contains("微信")) {
                        appointmentPhone.setTitleTv("微信");
                        presenter.findPhone(detailType, 2);
                    }

                    if (appointmentProject.getText().contains("QQ")) {
                        appointmentPhone.setTitleTv("QQ");
                        presenter.findPhone(detailType, 1);
                    }

                    if (appointmentProject.getText().contains("电话")) {
                        appointmentPhone.setTitleTv("电话");
                        presenter.findPhone(detailType, 3);
                    }
                    break;
                }
            }
            // The tag is set even when no dictionary entry matched, so submit still has a project
            // bean.
            appointmentProject.setTag(bean.getProjectList().get(0));

        }

        appointmentProjectCustom.setTitle("自定事项");
        appointmentProjectCustom.setContent("请选择");
        App.isMeInfo = "1";
        appointmentProjectCustom.setOnClickListener(view -> {
            // The custom picker always lists the other-peerage dictionary, whatever detailType is.
            PickerViewUtil.showOptionsView(activity, SystemModel.getSystemDictionaryOtherPeerage(), (options1, option2, options3, v) -> {
                SystemDictionaryListBean systemDictionaryListBean = SystemModel.getSystemDictionaryOtherPeerage().get(options1);

                appointmentProjectCustom.setTag(systemDictionaryListBean);
                appointmentProjectCustom.setContent(systemDictionaryListBean.getShortZh());
                if (systemDictionaryListBean.getShortZh().contains("微信")) {
                    appointmentPhone.setTitleTv("微信");
                    presenter.findPhone(detailType, 2);
                }

                if (systemDictionaryListBean.getShortZh().contains("QQ")) {
                    appointmentPhone.setTitleTv("QQ");
                    // Only the QQ choice clears the phone field before the lookup; for the other
                    // two the old text stays until findPhoneSuccess replaces it.
                    appointmentPhone.getEditText().setText("");
                    presenter.findPhone(detailType, 1);
                }

                if (systemDictionaryListBean.getShortZh().contains("电话")) {
                    appointmentPhone.setTitleTv("电话");
                    presenter.findPhone(detailType, 3);
                }
            });
        });
        appointmentProjectCustomTime.setHint("");
        appointmentProjectCustomTime.setEditTextType(2);

        // Money and gift are parsed as whole numbers on submit.
        appointmentMoney.setTitleTv("预约费用零钱(元)");
        appointmentMoney.setHint("");
        appointmentMoney.setEditTextType(2);
        if (detailType == 5)
            appointmentGift.setTitleTv("要求打赏余额(元)");
        else
            appointmentGift.setTitleTv("打赏费用零钱(元)");
        appointmentGift.setHint("");
        appointmentGift.setEditTextType(2);
        appointmentContent.setTitleTv("留言");
        appointmentContent.setHint("你好，我想和你认识一下");
        appointmentContent.setNoSingleLine();
        appointmentLevel.setTitle("我的爵位");
        appointmentLevel.setContent(UserModel.getUserInfo().getPeerageName());
        appointmentLevel.setOnClickListener(view -> {
            WebActivity.start(activity, 16);
        });
        appointmentAuth.setTitle("我的认证");
        // Four cases by the two flags: both set gives a dialog choosing which detail to view, one
        // set opens that detail directly, none gives a dialog starting either auth.
        if (UserModel.getUserInfo().getIsMatch() == 1 && UserModel.getUserInfo().getIsAuth() == 1) {
            appointmentAuth.setContent("已认证");
            appointmentAuth.setOnClickListener(view -> {
                String[] briefs = new String[]{"查看相亲认证", "查看信息认证"};
                Dialog.showItemDialog(activity, briefs, (dialog, which) -> {
                    // Index 0 maps to type 2 and index 1 to type 1, in both this dialog and the
                    // unverified one.
                    switch (which) {
                        case 0://查看相亲认证
                            AuthDetailActivity.start(activity, UserModel.getUser().getId(), 2);
                            break;
                        case 1://查看信息认证
                            AuthDetailActivity.start(activity, UserModel.getUser().getId(), 1);
                            break;
                        default:
                            dialog.dismiss();
                            break;
                    }
                }, dialog -> {
                });
            });

        } else if (UserModel.getUserInfo().getIsMatch() == 1) {
            appointmentAuth.setContent("已认证");
            appointmentAuth.setOnClickListener(view -> {
                AuthDetailActivity.start(activity, UserModel.getUser().getId(), 2);
            });
        } else if (UserModel.getUserInfo().getIsAuth() == 1) {
            appointmentAuth.setContent("已认证");
            appointmentAuth.setOnClickListener(view -> {
                AuthDetailActivity.start(activity, UserModel.getUser().getId(), 1);
            });
        } else {
            appointmentAuth.setContent("未认证");
            appointmentAuth.setOnClickListener(view -> {
                String[] briefs = new String[]{"进行相亲认证", "进行信息认证"};
                Dialog.showItemDialog(activity, briefs, (dialog, which) -> {
                    switch (which) {
                        case 0://进行相亲认证
                            AuthActivity.start(activity, 2);
                            break;
                        case 1://进行信息认证
                            AuthActivity.start(activity, 1);
                            break;
                        default:
                            dialog.dismiss();
                    }
                }, dialog -> {
                });
            });

        }
        // Checks run in order and stop at the first failure with a toast: agreement box, time,
        // contact, contact length, matter, duration, then minimum price.
        appointmentButton.setOnClickListener(view -> {
            if (!appointmentCb.isChecked()) {
                Toast.show("请阅读并同意《预约须知》");
                return;
            }
            AppointmentInsertOrderRequest request = new AppointmentInsertOrderRequest();
            request.setMemberId(UserModel.getUser().getId());
            request.setType(bean.getRelease().getType());
            request.setReleaseId(bean.getRelease().getId());
            //获取联络方式
            if (appointmentProject.getText().contains("微信")) {
                request.setAppointType(2);
            }

            if (appointmentProject.getText().contains("QQ")) {
                request.setAppointType(1);
            }

            if (appointmentProject.getText().contains("电话")) {
                request.setAppointType(3);
            }

            // "请选择" is the placeholder set above, so it counts as no time chosen.
            if (appointmentTimeApply.getText() == null || appointmentTimeApply.getText().isEmpty() || appointmentTimeApply.getText().equals("请选择")) {
                Toast.show("请选择时间");
                return;
            }
            if (appointmentPhone.getText() == null || appointmentPhone.getText().isEmpty()) {
                Toast.show("请输入联络号码");
                return;
            }
            // Length is checked only when the field's title contains "电话"; a WeChat or QQ contact
            // may have any length.
            if (appointmentPhone.getTitleTv().getText().toString().contains("电话")) {
                //手机11位
                if (appointmentPhone.getText().length() != 11) {
                    Toast.show("电话号码需为11位");
                    return;
                }
            }
            request.setReceiptOrderEndDate(appointmentTimeApply.getText() + ":00");
            // The custom path: "自定义事项" picked, or no published projects (the row is hidden).
            if (appointmentProject.getVisibility() == View.VISIBLE && !"自定义事项".equals(appointmentProject.getText())) {
                request.setIsMatter(0);
                if (appointmentProject.getTag() == null) {
                    Toast.show("请选择事项");
                    return;
                }
                // The matter name is only set when the project id is found in the dictionary.
                ReleaseInfoDetailBean.ProjectListBean projectListBean = (ReleaseInfoDetailBean.ProjectListBean) appointmentProject.getTag();
                for (SystemDictionaryListBean bean1 :
                        projects()) {
                    if (bean1.getId().equals(projectListBean.getProjectId())) {
                        request.setMatterName(bean1.getShortZh());
                        break;
                    }
                }
                // An empty field counts as "0", so the duration check rejects it.
                int projectTime = Integer.valueOf((appointmentProjectCustomTime.getText() == null || appointmentProjectCustomTime.getText().isEmpty())
                        ? "0" : appointmentProjectCustomTime.getText());
                if (projectTime <= 0) {
                    Toast.show("服务时长需大于0");
                    return;
                }
                request.setLengthTime(projectTime);
            } else {
                if (appointmentPhone.getTitleTv().getText().equals("微信")) {
                    request.setAppointType(2);
                }

                if (appointmentPhone.getTitleTv().getText().equals("QQ")) {
                    request.setAppointType(1);
                }

                if (appointmentPhone.getTitleTv().getText().equals("电话")) {
                    request.setAppointType(3);
                }
                // isMatter 1 marks a custom matter, named from the dictionary entry stored as the
                // custom row's tag.
                request.setIsMatter(1);
                if (appointmentProjectCustom.getTag() == null) {
                    Toast.show("请选择事项");
                    return;
                }
                request.setMatterName(((SystemDictionaryListBean) appointmentProjectCustom.getTag()).getShortZh());
                int projectTime = Integer.valueOf((appointmentProjectCustomTime.getText() == null || appointmentProjectCustomTime.getText().isEmpty())
                        ? "0" : appointmentProjectCustomTime.getText());
                if (projectTime <= 0) {
                    Toast.show("自定事项时长需大于0");
                    return;
                }
                request.setLengthTime(projectTime);
            }
            // Example: money 100 and gift 20 give money 120, price 100 and rewardFlower 20; with
            // smallFlower 50.0, any money below 50 is refused unless detailType is 5.
            int money = Integer.valueOf((appointmentMoney.getText() == null || appointmentMoney.getText().isEmpty())
                    ? "0" : appointmentMoney.getText());
            if (detailType != 5 && money < smallFlower) {
                Toast.show("预约金额不能少于" + smallFlower + "元");
                return;
            }
            int gift = Integer.valueOf((appointmentGift.getText() == null || appointmentGift.getText().isEmpty())
                    ? "0" : appointmentGift.getText());
            request.setMoney(money + gift);
            request.setPrice(money);
            request.setRewardFlower(gift);
            request.setIsRemember(appointmentSwitch.isChecked() ? 1 : 0);
            request.setContactNumber(appointmentPhone.getText());
            // An empty message falls back to the hint text, so content is never empty.
            request.setContent((appointmentContent.getText() == null || appointmentContent.getText().isEmpty())
                    ? "你好，我想和你认识一下" : appointmentContent.getText());
            presenter.insertOrder(activity, request, detailType);
        });
        changeType(detailType);
    }

    /**
     * Only type 5 changes anything: the gift title is set to the "余额" wording.
     */
    private void changeType(int detailType) {
        switch (detailType) {
            case 5:
                appointmentGift.setTitleTv("要求打赏余额(元)");
                break;
            default:
                break;
        }
    }

    /** The dictionary the post's projects come from: auth-peerage for auth posts, other-peerage otherwise. */
    private List<SystemDictionaryListBean> projects() {
        return detailType == 4 ? SystemModel.getSystemDictionaryAuthPeerage() : SystemModel.getSystemDictionaryOtherPeerage();
    }

    /** The project of that id, or an empty bean when none matches. */
    private SystemDictionaryListBean project(String id) {
        for (SystemDictionaryListBean b : projects()) {
            if (b.getId().equals(id)) return b;
        }
        return new SystemDictionaryListBean();
    }

    @Override
    public void setPresenter(AppointmentContract.Presenter presenter) {
        // Stores the presenter that the click handlers and pickers call.
        this.presenter = presenter;
    }


    @Override
    public void insertOrderSuccess() {
        // Quotes the chosen end time back to the user, and closing the dialog with its button
        // finishes the screen.
        DialogUtil.showDialog(this, "您的预约已提交！等待对方确认！超过" + appointmentTimeApply.getText()
                + "未接单，可取消订单。", (dialogInterface, i) -> {
            finish();
        });
    }

    @Override
    public void insertOrderFail(String reason) {
        Toast.show(reason);
    }

    @Override
    public void findPhoneSuccess(String phone) {
        // Fills the contact field with the stored value for the type last requested.
        appointmentPhone.getEditText().setText(phone);

    }
}
