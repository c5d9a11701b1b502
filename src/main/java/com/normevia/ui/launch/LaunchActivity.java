/*
 * Launch screen that waits for the presenter's delayed callback, then either goes straight to the
 * main screen or shows the agreement prompt. A SharedPreferences flag records agreement. Pressing
 * next with the checkbox ticked writes the flag, and on later launches goHome skips the prompt.
 * The delayed callback is cancelled in onStop and rescheduled in onRestart, so goHome runs only
 * while the screen is in the foreground.
 */
package com.normevia.ui.launch;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.location.Location;
import com.normevia.ui.main.MainActivity;
import com.normevia.ui.web.WebActivity;
import com.normevia.util.Toast;

@AFI(
        contentViewId = R.layout.activity_launch)
public class LaunchActivity extends BaseActivity<LaunchContract.Presenter> implements LaunchContract.View {


    @BindView(R.id.reg_cb)
    CheckBox regCb;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.reg_help)
    View regHelp;

    @Override
    protected void initPresenter() {
        new LaunchPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        LaunchActivity activity = this;
        Location.getInstance().start();
        regCb.setChecked(true);
        // Schedules goHome after the presenter's delay.
        presenter.homeTime();
        regHelp.setOnClickListener(v -> WebActivity.start(activity.activity, 15));
        llNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeding requires the checkbox; writing data_key is what makes goHome skip the
                // prompt on later launches.
                if (regCb.isChecked()){
                    SharedPreferences.Editor editor = getSharedPreferences("sp_name", MODE_PRIVATE).edit();
                    editor.putString("data_key", "data");
                    editor.apply();
                    MainActivity.start(activity);
                    finish();
                }else {
                    Toast.show("请阅读并同意《暗恋网服务协议和个人信息保护》");
                }
            }
        });
    }


    @Override
    public void setPresenter(LaunchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the pending message so goHome cannot navigate after the screen has been left.
        presenter.stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.homeTime();
    }

    @Override
    public void goHome() {
        String value = getSharedPreferences("sp_name", MODE_PRIVATE).getString("data_key", null);
        // No flag means the agreement was never accepted, so the next row and content are shown
        // instead of navigating away.
        if (value==null){
            llNext.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }else {
            MainActivity.start(this);
            finish();
        }

    }
}
