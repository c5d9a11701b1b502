/*
 * Registration screen that collects phone, code, password and sex, hands them to the presenter and
 * reacts to the presenter's callbacks. Both buttons check the agreement checkbox first; when it is
 * unchecked they show a toast and do not call the presenter. After a successful registration it
 * returns the entered phone and password to the caller as the activity result and finishes. A code
 * request that fails with the user-exists message still starts the countdown, as a success does.
 */
package com.normevia.ui.account.reg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.ui.web.WebActivity;
import com.normevia.util.CodeHelper;
import com.normevia.util.Toast;
import com.normevia.widget.CommonEdit;

@AFI(contentViewId = R.layout.activity_reg, titleResId = R.string.reg)
public class RegActivity extends BaseActivity<RegContract.Presenter> implements RegContract.View {
    /**
     * Extra keys under which registerSuccess puts the phone and password into the result Intent,
     * for the caller that used start() to read back.
     */
    public static final String REG_PHONE = "reg_phone";
    public static final String REG_PASS = "reg_pass";

    @BindView(R.id.reg_phone)
    CommonEdit regPhone;
    @BindView(R.id.reg_code)
    CommonEdit regCode;
    @BindView(R.id.reg_pass)
    CommonEdit regPass;
    @BindView(R.id.reg_man)
    RadioButton regMan;
    @BindView(R.id.reg_cb)
    CheckBox regCb;
    @BindView(R.id.reg_help)
    View regHelp;
    @BindView(R.id.reg_code_bt)
    Button regCodeBt;
    @BindView(R.id.reg_button)
    Button regBt;

    /**
     * startActivityForResult lets the caller receive RESULT_OK with the REG_PHONE and REG_PASS
     * extras; requestCode comes back unchanged so the caller can tell this reply apart.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RegActivity.class), requestCode);
    }

    @Override
    protected void initPresenter() {
        // The object is not stored here; RegPresenter's constructor calls setPresenter on this
        // view, which is what fills the presenter field.
        new RegPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        regPhone.setTitleTv("手机号");
        regPhone.setHint("请输入手机号");
        regPhone.setEditTextType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
        // The length filter caps the phone at 11 characters; the input type only asks for a
        // numeric keyboard.
        regPhone.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        regCode.setTitleTv("验证码");
        regCode.setHint("请输入验证码");
        regCode.setEditTextType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
        regCode.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        regPass.setTitleTv("密码");
        regPass.setHint("6-20位字符，不包含标点及特殊符号");
        regPass.setPassWord();
        regPass.setEditTextType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        regPass.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Caps the password at 20 characters, the upper end of the range in the hint.
        regPass.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        RegActivity activity = this;
        regCodeBt.setOnClickListener(v -> {
            if (!regCb.isChecked()) {
                Toast.show("请阅读并同意《暗恋网服务协议和个人信息保护》");
            } else {
                // The presenter only checks that the phone is non-empty, then answers through
                // getCodeSuccess or getCodeFail.
                presenter.getCode(activity, regPhone.getText());
            }
        });
        regBt.setOnClickListener(v -> {
            if (!regCb.isChecked()) {
                Toast.show("请阅读并同意《暗恋网服务协议和个人信息保护》");
            } else {
                // Sex is sent as 1 when regMan is checked and as 2 in every other case, including
                // when no sex button is checked.
                presenter.register(activity, regPhone.getText(), regCode.getText(), regPass.getText(),
                        regMan.isChecked() ? 1 : 2);
            }
        });
        regHelp.setOnClickListener(v -> WebActivity.start(activity.activity, 15));
    }

    @Override
    public void setPresenter(RegContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getCodeSuccess() {
        // On success the code button goes into CodeHelper's countdown.
        CodeHelper.getCodeCountDown(regCodeBt);
    }

    @Override
    public void getCodeFail(String msg) {
        // The server message must match this exact text; any other failure text is shown as a
        // toast.
        if ("用户已存在".equals(msg)) {
            //用户已存在时也开始倒计时，不弹出失败提示
            CodeHelper.getCodeCountDown(regCodeBt);
        } else {
            Toast.show(msg);
        }
    }

    @Override
    public void registerSuccess() {
        Toast.show("注册成功");
        Intent intent = new Intent();
        // The phone and password are read from the fields at success time, so they are whatever
        // the fields hold when the reply arrives.
        intent.putExtra(REG_PHONE, regPhone.getText());
        intent.putExtra(REG_PASS, regPass.getText());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void registerFail(String msg) {
        Toast.show(msg);
    }
}
