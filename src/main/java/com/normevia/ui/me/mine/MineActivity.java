package com.normevia.ui.me.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.bean.FenxiaoshuomingBean;
import com.normevia.bean.ReadCountBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.http.UserModel;
import com.normevia.request.FenxiaoRequest;
import com.normevia.ui.account.setting.SettingActivity;
import com.normevia.ui.dynamic.me.MyDynamicActivity;
import com.normevia.ui.me.album.AlbumActivity;
import com.normevia.ui.me.auth.AuthActivity;
import com.normevia.ui.me.black.BlackActivity;
import com.normevia.ui.me.distribution.DistributionActivity;
import com.normevia.ui.me.follow.FollowActivity;
import com.normevia.ui.me.gift.GiftActivity;
import com.normevia.ui.me.info.InfoActivity;
import com.normevia.ui.me.invite.InviteActivity;
import com.normevia.ui.me.look.LookActivity;
import com.normevia.ui.me.msg.MsgActivity;
import com.normevia.ui.me.order.OrderActivity;
import com.normevia.ui.me.order.marry.MarryListActivity2;
import com.normevia.ui.me.publish.MyPublishActivity;
import com.normevia.ui.me.report.ReportActivity;
import com.normevia.ui.me.verification.VerificationActivity;
import com.normevia.ui.me.wallet.MyWalletActivity;
import com.normevia.ui.web.WebActivity;
import com.normevia.util.GlideUtil;
import com.normevia.util.Toast;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;

@AFI(contentViewId = R.layout.activity_mine, titleResId = R.string.title_mine, textResId = R.string.setting)
public class MineActivity extends BaseActivity<MineContract.Presenter> implements MineContract.View {

    public static void start(Context context) {
        Intent starter = new Intent(context, MineActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.my_follow)
    TextView follow;
    @BindView(R.id.my_flower)
    TextView flower;
    @BindView(R.id.my_verification)
    TextView verification;
    @BindView(R.id.mine_info)
    LinearLayout info;
    @BindView(R.id.my_order)
    TextView order;
    @BindView(R.id.my_msg)
    TextView msg;
    @BindView(R.id.my_wallet)
    TextView wallet;
    @BindView(R.id.my_black)
    TextView black;
    @BindView(R.id.my_dynamic)
    TextView dynamic;
    @BindView(R.id.my_report)
    TextView report;
    @BindView(R.id.my_album)
    TextView album;
    @BindView(R.id.my_publish)
    TextView publish;
    @BindView(R.id.my_marry)
    TextView marry;
    @BindView(R.id.my_auth)
    TextView auth_info;
    @BindView(R.id.my_invitation)
    TextView invatition;
    @BindView(R.id.my_share)
    TextView share;

    @BindView(R.id.reg_cb)
    CheckBox regCb;


    @Override
    protected void initPresenter() {
        new MinePresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // the checkbox state is stored as the presence of "data_key"
        SharedPreferences sp = getSharedPreferences("sp_name", Context.MODE_PRIVATE);
        String strData = sp.getString("data_key",null);
        if(strData == null){
            regCb.setChecked(false);
        }else{
            regCb.setChecked(true);
        }
        MineActivity self = this;
        album.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                AlbumActivity.start(self);
            }
        });
        text.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                SettingActivity.start(self);
            }
        });
        black.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                BlackActivity.start(self);
            }
        });
        wallet.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                MyWalletActivity.start(self);
            }
        });
        info.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                InfoActivity.start(self);
            }
        });
        order.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                OrderActivity.start(self);
            }
        });
        marry.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                MarryListActivity2.start(self);
            }
        });
        flower.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                GiftActivity.start(self);
            }
        });
        verification.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                VerificationActivity.start(self);
            }
        });
        dynamic.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                MyDynamicActivity.start(self);
            }
        });
        report.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                ReportActivity.start(self);
            }
        });
        follow.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                LookActivity.start(self, LookActivity.HOME_TYPE_LOOK);
            }
        });
        futureMarry.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                FollowActivity.start(self);
            }
        });

        invatition.setOnClickListener(v ->{
            if(UserModel.isLogin()){
                InviteActivity.start(self);
            }
        });
        publish.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                MyPublishActivity.start(self);
            }
        });
        infoLL.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                AuthActivity.start(self, 1);
            }
        });
        marryLL.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                AuthActivity.start(self, 2);
            }
        });
        distribution.setOnClickListener(v ->{
            if (UserModel.isLogin()) {
                DistributionActivity.start(self,clerkId);
            }
        });
        msg.setOnClickListener(v -> {
            if (UserModel.isLogin()) {
                MsgActivity.start(self);
            }
        });



        regCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SharedPreferences sp = getSharedPreferences("sp_name", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit=sp.edit();
                    edit.putString("data_key", "data");
                    edit.apply();
                }else{
                    SharedPreferences sp = getSharedPreferences("sp_name", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit=sp.edit();
                    edit.putString("data_key", null);
                    edit.apply();
                }
            }
        });

        regHelp.setOnClickListener(v -> {
            WebActivity.start(activity, 15);
        });

        showFenxiao();
    }

    @BindView(R.id.my_follow_my)
    TextView futureMarry;
    @BindView(R.id.my_distribution)
    TextView distribution;
    private String clerkId = "";
    private void showFenxiao(){
        FenxiaoRequest request = new FenxiaoRequest();
        request.setMemberId(UserModel.getUser().getId() + "");
        HttpRequest<FenxiaoRequest> body = new HttpRequest<>(request);
        RetrofitClient.getInstance().fenxiaoshuoming(body, new OnHttpResultListener<HttpResult<FenxiaoshuomingBean>>() {
            @Override
            public void onResponse(Call<HttpResult<FenxiaoshuomingBean>> call, HttpResult<FenxiaoshuomingBean> result) {
                if(result.getData() != null){
                    clerkId = result.getData().getUserId();
                    distribution.setVisibility(View.VISIBLE);
                    if(result.isSuccessful()){
                        if(!"".equals(result.getData().getMemberNotice())){
                            distribution.setText(Html.fromHtml("<font color='#000000'>分销功能</font><font color='#FF0000'>("+result.getData().getMemberNotice()+")</font>"));
                        }
                    }
                }else{
                    distribution.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<HttpResult<FenxiaoshuomingBean>> call, Throwable t) {

            }
        });
    }

    @BindView(R.id.mine_head)
    ImageView head;
    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.my_info_auth_tv)
    TextView tvAuthInfo;
    @BindView(R.id.my_marry_auth_tv)
    TextView tvAuthMarry;

    @BindView(R.id.reg_help)
    View regHelp;

    @BindView(R.id.my_info_auth)
    LinearLayout infoLL;
    @BindView(R.id.my_marry_auth)
    LinearLayout marryLL;

    @Override
    protected void onResume() {
        super.onResume();
        GlideUtil.loadHead(activity, UserModel.getUserInfo().getHeadImgUrlPath(), head);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.getReadCount();
    }

    @Override
    public void setPresenter(MineContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private Badge msgBadge, orderBadge, reportBadge;

    @Override
    public void getReadCountSuccess(ReadCountBean bean) {
        if (msgBadge == null) {
            msgBadge = new QBadgeView(this)
                    .bindTarget(msg).setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.END)
                    .setGravityOffset(40, true)
                    .setBadgeNumber(bean.getMessageCount());
        } else {
            msgBadge.setBadgeNumber(bean.getMessageCount());
        }

        if (orderBadge == null) {
            orderBadge = new QBadgeView(this)
                    .bindTarget(order).setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.END)
                    .setGravityOffset(40, true)
                    .setBadgeNumber(bean.getOrderCount() + bean.getOrderMeCount());
        } else {
            orderBadge.setBadgeNumber(bean.getOrderCount() + bean.getOrderMeCount());
        }

        if (reportBadge == null) {
            reportBadge = new QBadgeView(this)
                    .bindTarget(report).setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.END)
                    .setGravityOffset(40, true)
                    .setBadgeNumber(bean.getReportCount());
        } else {
            reportBadge.setBadgeNumber(bean.getReportCount());
        }
    }

    @Override
    public void getReadCountFail(String msg) {
        Toast.show(msg);
    }
}
