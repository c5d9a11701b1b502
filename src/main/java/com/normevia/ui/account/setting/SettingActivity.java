/*
 * Settings screen that opens password change, phone change and a web page, and performs logout.
 * Logout runs three steps in order: it deletes the push alias through JPushInterface, clears the
 * login with UserModel.unLogin, then opens MainActivity. The presenter has no behaviour and only
 * fills the BaseActivity presenter slot.
 */
package com.normevia.ui.account.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.http.UserModel;
import com.normevia.ui.account.pass.PassActivity;
import com.normevia.ui.account.phone.PhoneActivity;
import com.normevia.ui.main.MainActivity;
import com.normevia.ui.web.WebActivity;

@AFI(contentViewId = R.layout.activity_setting, titleResId = R.string.setting)
public class SettingActivity extends BaseActivity<SettingContract.Presenter> implements SettingContract.View {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void initPresenter() {
        new SettingPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        SettingActivity activity = this;
        findViewById(R.id.setting_pass).setOnClickListener(v -> PassActivity.start(activity));
        findViewById(R.id.setting_phone).setOnClickListener(v -> PhoneActivity.start(activity));
        findViewById(R.id.setting_about).setOnClickListener(v -> WebActivity.start(activity, 1));
        findViewById(R.id.setting_bt).setOnClickListener(v -> {
            // The second argument is the JPush sequence number for this alias operation.
            JPushInterface.deleteAlias(activity.activity, 0);
            UserModel.unLogin();
            // This activity does not call finish after logout; it only starts MainActivity.
            MainActivity.start(activity.activity);
        });
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
