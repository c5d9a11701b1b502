/*
 * Login screen: it checks that phone and password are filled, asks a LoginContract.Presenter to
 * log in, and links to the registration and reset screens. Registration is started for a result,
 * so a new account's phone and password come back through onActivityResult and prefill the fields.
 * On success it posts a refresh event and closes, first opening MainActivity when
 * App.isLastOneActivity() returns true.
 */
package com.normevia.ui.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.App;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.event.OnRefreshEvent;
import com.normevia.ui.account.forget.ForgetActivity;
import com.normevia.ui.account.reg.RegActivity;
import com.normevia.ui.main.MainActivity;
import com.normevia.util.Toast;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("WeakerAccess")
@AFI(
        contentViewId = R.layout.activity_login,
        titleResId = R.string.login
)
public class LoginActivity extends BaseActivity<LoginContract.Presenter> implements LoginContract.View {
    /**
     * Request code for the registration screen; onActivityResult reads extras only for results
     * tagged with it.
     */
    public static final int REG_REQUEST = 333;

    @BindView(R.id.login_forget_pass)
    View loginForgetPass;

    @BindView(R.id.login_reg)
    View regBt;

    @BindView(R.id.login_id)
    EditText loginId;

    @BindView(R.id.login_pass)
    EditText loginPass;

    @BindView(R.id.login_pass_tb)
    ToggleButton loginPassTb;

    @BindView(R.id.login_button)
    View loginBt;

    /**
     * Starts from the application context, which has no task of its own, so FLAG_ACTIVITY_NEW_TASK
     * is required; callers holding no activity can still open this screen.
     */
    public static void start() {
        Intent intent = new Intent(App.app, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.app.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        new LoginPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        final LoginActivity activity = this;
        regBt.setOnClickListener(v -> {
            RegActivity.start(activity, REG_REQUEST);
        });

        loginForgetPass.setOnClickListener(v -> {
            ForgetActivity.start(activity);
        });

        // Empty checks happen here rather than in the presenter: phone first, then password, and
        // the first empty field shows its toast and stops.
        loginBt.setOnClickListener(v -> {

            String id = loginId.getText().toString();
            if (id.isEmpty()) {
                Toast.show("请输入手机号");
                return;
            }


            String pass = loginPass.getText().toString();
            if (pass.isEmpty()) {
                Toast.show("请输入密码");
                return;
            }

            //请求登录
            presenter.login(activity, id, pass);
        });

        loginPassTb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                loginPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Changing the transformation method can move the cursor, so both branches put it
                // back at the end of the text.
                loginPass.setSelection(loginPass.getText().length());
            }else {
                loginPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                loginPass.setSelection(loginPass.getText().length());
            }
        });
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 接收注册成功返回的账号密码
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match; a cancelled registration, or a
        // result with no Intent, leaves the fields untouched.
        if (resultCode == RESULT_OK && requestCode == REG_REQUEST) {
            if (data != null) {
                //返回注册
                String phone = data.getStringExtra("reg_phone");
                String pass = data.getStringExtra("reg_pass");
                loginId.setText(phone);
                loginPass.setText(pass);
            }
        }
    }

    @Override
    public void loginSuccess() {
        Toast.show("登录成功");
        // Posted before finishing, so subscribers to OnRefreshEvent learn of the login.
        EventBus.getDefault().post(new OnRefreshEvent());
        if(App.isLastOneActivity()) {
            MainActivity.start(this);
        }
        finish();
    }

    @Override
    public void loginFail(String result) {
        Toast.show(result);
    }
}
