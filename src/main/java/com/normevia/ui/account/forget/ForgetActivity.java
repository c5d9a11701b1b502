/*
 * Screen for resetting a forgotten password: it sets up phone, code and new-password fields,
 * forwards button taps to a ForgetContract.Presenter, and reacts to the presenter's success and
 * failure callbacks. The presenter field is filled when ForgetPresenter's constructor calls back
 * into setPresenter, and the click listeners below rely on it being set by the time a button is
 * tapped.
 */
package com.normevia.ui.account.forget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.util.CodeHelper;
import com.normevia.util.Toast;
import com.normevia.widget.CommonEdit;

@SuppressWarnings("WeakerAccess")
@AFI(
        contentViewId = R.layout.activity_forget,
        titleResId = R.string.forget
)
public class ForgetActivity extends BaseActivity<ForgetContract.Presenter> implements ForgetContract.View {
    @BindView(R.id.reg_phone)
    CommonEdit regPhone;
    @BindView(R.id.reg_code)
    CommonEdit regCode;
    @BindView(R.id.reg_code_bt)
    Button regCodeBt;
    @BindView(R.id.reg_pass)
    CommonEdit regPass;

    /**
     * Starts this screen from the given context with a plain intent carrying no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        // The new instance is not stored here; its constructor registers itself through
        // setPresenter.
        new ForgetPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        //设置页面内容
        regPhone.setTitleTv("手机号");
        regPhone.setHint("请输入手机号");
        regPhone.setEditTextType(InputType.TYPE_CLASS_PHONE);
        // setFilters replaces any filters already on the field, so each field ends up with only a
        // length cap: 11 characters for the phone, 6 for the code and 20 for the password.
        regPhone.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        regCode.setTitleTv("验证码");
        regCode.setHint("请输入验证码");
        regCode.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        regCode.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});


        regPass.setTitleTv("密码");
        regPass.setHint("6-20位字符，不包含标点及特殊符号");
        regPass.setPassWord();
        regPass.setEditTextType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        regPass.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        regPass.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        //设置按钮监听

        final ForgetActivity activity = this;

        // Field text is read when the button is tapped, not when the listener is set, and the
        // presenter does the empty checks.
        findViewById(R.id.reg_button).setOnClickListener(v -> {
            //找回密码
            presenter.findPass(activity,
                    regPhone.getText(),
                    regCode.getText(),
                    regPass.getText());
        });

        regCodeBt.setOnClickListener(v -> {
            //发送验证码
            presenter.getCode(activity, regPhone.getText());
        });
    }

    @Override
    public void setPresenter(ForgetContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getCodeSuccess() {
        // The send-code button is handed to CodeHelper only once the server accepts the request;
        // on failure the button is left as is and only the message is shown.
        CodeHelper.getCodeCountDown(regCodeBt);
    }

    @Override
    public void getCodeFail(String result) {
        Toast.show(result);
    }

    @Override
    public void findPassSuccess() {
        Toast.show("找回密码成功");
        // Closing the screen returns to whatever started it, such as the login screen.
        finish();
    }

    @Override
    public void findPassFail(String result) {
        Toast.show(result);
    }
}
