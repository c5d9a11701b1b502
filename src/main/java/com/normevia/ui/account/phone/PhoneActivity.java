/*
 * Screen for changing the account's phone number: it collects the login password, the new number
 * and a verification code, and forwards them to the presenter in two steps. The code button sends
 * only the number to getCode; on success getCodeSuccess hands the button to
 * CodeHelper.getCodeCountDown. The submit button sends all three fields to changePhone; success
 * shows a toast and finishes, while either failure callback only shows the message.
 * PhonePresenter's constructor fills the presenter field through setPresenter.
 */
package com.normevia.ui.account.phone;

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

@AFI(titleResId = R.string.change_phone, contentViewId = R.layout.activity_phone)
public class PhoneActivity extends BaseActivity<PhoneContract.Presenter> implements PhoneContract.View {

    @BindView(R.id.phone_pass)
    CommonEdit phonePass;
    @BindView(R.id.phone_new)
    CommonEdit phoneNew;
    @BindView(R.id.phone_code)
    CommonEdit phoneCode;
    @BindView(R.id.phone_code_bt)
    Button getCodeBt;
    @BindView(R.id.phone_button)
    Button phoneButton;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PhoneActivity.class));
    }

    @Override
    protected void initPresenter() {
        new PhonePresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        phonePass.setTitleTv("登录密码");
        phonePass.setHint("请输入登录密码");
        phonePass.setPassWord();
        phonePass.setEditTextType(InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置输入类型为密码
        phonePass.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        phonePass.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        phoneNew.setTitleTv("新手机号");
        phoneNew.setHint("请输入手机号");
        // Number input plus the 11-character filter limits the field to digits and caps entry at
        // 11 of them.
        phoneNew.setEditTextType(InputType.TYPE_CLASS_NUMBER);  //设置输入类型为数字
        phoneNew.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        phoneCode.setTitleTv("验证码");
        phoneCode.setHint("请输入验证码");
        phoneCode.setEditTextType(InputType.TYPE_CLASS_NUMBER);  //设置输入类型为数字
        // The code field takes digits and at most 6 of them.
        phoneCode.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        getCodeBt.setOnClickListener(v -> {
            // Only the number is read for this step; the password and code fields are not used
            // until submit.
            presenter.getCode(PhoneActivity.this, phoneNew.getText());
        });
        phoneButton.setOnClickListener(v -> {
            // All three fields are read at click time, and validation happens in the presenter.
            presenter.changePhone(PhoneActivity.this, phonePass.getText(), phoneNew.getText(), phoneCode.getText());
        });
    }

    @Override
    public void getCodeSuccess() {
        CodeHelper.getCodeCountDown(getCodeBt);
    }

    @Override
    public void getCodeFail(String msg) {
        Toast.show(msg);
    }

    @Override
    public void changePhoneSuccess() {
        Toast.show("手机号修改成功");
        finish();
    }

    @Override
    public void changePhoneFail(String msg) {
        Toast.show(msg);
    }

    @Override
    public void setPresenter(PhoneContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
