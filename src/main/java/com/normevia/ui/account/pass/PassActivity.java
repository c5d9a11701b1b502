/*
 * Screen for changing the account password: three masked CommonEdit fields collect the old, new
 * and repeated password, and the button hands all three strings to the presenter. initPresenter
 * builds a PassPresenter, whose constructor calls setPresenter on this activity, so that call is
 * what fills the presenter field. The presenter answers through changePassSuccess, which shows a
 * toast and closes the screen, or through changePassFail, which shows the given message and leaves
 * the fields as typed for another try.
 */
package com.normevia.ui.account.pass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.util.Toast;
import com.normevia.widget.CommonEdit;

@AFI(titleResId = R.string.change_pass, contentViewId = R.layout.activity_pass)
public class PassActivity extends BaseActivity<PassContract.Presenter> implements PassContract.View {

    @BindView(R.id.pass_old)
    CommonEdit passOld;
    @BindView(R.id.pass_new)
    CommonEdit passNew;
    @BindView(R.id.pass_sure)
    CommonEdit passSure;


    public static void start(Context context) {
        context.startActivity(new Intent(context, PassActivity.class));
    }

    @Override
    protected void initPresenter() {
        // The instance is not kept here; its constructor passes itself to setPresenter, which sets
        // the field the click listener below uses.
        new PassPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        passOld.setTitleTv("旧密码");
        passOld.setHint("请输入旧密码");
        passOld.setPassWord();
        passOld.setEditTextType(InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置输入类型为密码
        passOld.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Setting the filter array replaces any earlier filters and caps the field at 20
        // characters; for example, pasting 25 characters keeps only the first 20.
        passOld.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        passNew.setTitleTv("新密码");
        passNew.setHint("6-20位字符，不包含标点及特殊符号");
        passNew.setPassWord();
        passNew.setEditTextType(InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置输入类型为密码
        passNew.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        passNew.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        passSure.setTitleTv("确认密码");
        passSure.setHint("6-20位字符，不包含标点及特殊符号");
        passSure.setPassWord();
        passSure.setEditTextType(InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置输入类型为密码
        passSure.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        passSure.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        findViewById(R.id.pass_button).setOnClickListener(v -> {
            // All three values are read at click time. Checks for empty or mismatched input happen
            // in the presenter, not here.
            presenter.changePass(PassActivity.this, passOld.getText(), passNew.getText(), passSure.getText());
        });
    }

    @Override
    public void setPresenter(PassContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void changePassSuccess() {
        Toast.show("修改成功");
        finish();
    }

    @Override
    public void changePassFail(String msg) {
        Toast.show(msg);
    }
}
