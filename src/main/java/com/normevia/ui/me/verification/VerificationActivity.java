/*
 * Identity check screen. It sets up name and ID-number inputs, then fetches a value to show in a
 * fee tip line. On button press it submits the name, the ID number and the current user's id. A
 * reply passes only when it is successful and its message equals exactly "匹配"; a dialog then
 * confirms, and its button finishes the activity. Every other outcome shows a toast and leaves the
 * screen open for another try. The presenter takes no part in any of this.
 */
package com.normevia.ui.me.verification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.bean.BaseBean;
import com.normevia.bean.ProportionInfoDetailBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.http.UserModel;
import com.normevia.request.AddIdentityRequest;
import com.normevia.request.ProportionInfoDetailRequest;
import com.normevia.util.DialogUtil;
import com.normevia.util.Toast;
import com.normevia.widget.CommonEdit;

import retrofit2.Call;

@AFI(contentViewId = R.layout.activity_verification, titleResId = R.string.verification_title)
public class VerificationActivity extends BaseActivity<VerificationContract.Presenter> implements VerificationContract.View {

    @BindView(R.id.verification_name)
    CommonEdit verificationName;
    @BindView(R.id.verification_id)
    CommonEdit verificationId;
    @BindView(R.id.verification_bt)
    Button button;
    @BindView(R.id.tv_need_monny)
    TextView tvNeedMonny;
    /**
     * Stays null until the proportion lookup succeeds, and is used only for the tip text.
     */
    private Double smallFlower; //小红花

    public static void start(Context context){
        Intent intent = new Intent(context,VerificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        new VerificationPresenter(this);
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        verificationName.setTitleTv("姓名");
        verificationName.setHint("请输入姓名");
        // The length filter below cuts the name at 20 characters.
        verificationName.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        verificationName.setEditTextType(1);
        verificationName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        verificationId.setTitleTv("身份证号");
        verificationId.setHint("请输入身份证号");
        verificationId.setEditTextType(1);
        verificationId.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Input past 18 characters is dropped; shorter input is not rejected, since only empty
        // fields are refused on submit.
        verificationId.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

        // Runs once when the view is built. The button doesn't wait for it, so a submit can happen
        // before the tip text appears.
        RetrofitClient.getInstance().proportionInfoDetail(new HttpRequest<>(new ProportionInfoDetailRequest(33)), new OnHttpResultListener<HttpResult<ProportionInfoDetailBean>>() {
            @Override
            public void onResponse(@Nullable Call<HttpResult<ProportionInfoDetailBean>> call, @Nullable HttpResult<ProportionInfoDetailBean> response) {
                if (response.isSuccessful()) {
                    // Example: a proportion of 2 becomes the Double 2.0, so the tip shows "2.0"
                    // before "元".
                    smallFlower = Double.valueOf(response.getData().getProportion());
                    tvNeedMonny.setText("温馨提示: 验证费每次" + smallFlower + "元");
                }else {
                    Toast.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(@Nullable Call<HttpResult<ProportionInfoDetailBean>> call, @Nullable Throwable t) {
                Toast.show("网络错误");
            }
        });

        button.setOnClickListener(v -> {
            // The checks run in order, so with both fields empty only the name prompt is shown.
            if (verificationName.getText().isEmpty()){
                Toast.show("请输入姓名");
                return;
            }
            if (verificationId.getText().isEmpty()){
                Toast.show("请输入身份证号");
                return;
            }
            AddIdentityRequest identityRequest = new AddIdentityRequest();
            // Assumes UserModel already holds a user, since its id is read here on every submit.
            identityRequest.setMemberId(UserModel.getUser().getId());
            identityRequest.setIdcard(verificationId.getText());
            identityRequest.setRealname(verificationName.getText());
            RetrofitClient.getInstance().addIdentity(new HttpRequest<>(identityRequest), new OnHttpResultListener<HttpResult<BaseBean>>() {
                @Override
                public void onResponse(@Nullable Call<HttpResult<BaseBean>> call, @Nullable HttpResult<BaseBean> response) {
                    if (response.isSuccessful()) {
                        // A successful call alone is not enough; any message other than "匹配"
                        // counts as a failed match.
                        if (response.getMsg().equals("匹配")){
                            // The screen closes only from the dialog button, so the user sees the
                            // pass before it finishes.
                            DialogUtil.showDialog(activity, "验证通过", (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            });
                        }else {
                            Toast.show("验证失败！");
                        }
                    }else {
                        Toast.show(response.getMsg());
                    }
                }

                @Override
                public void onFailure(@Nullable Call<HttpResult<BaseBean>> call, @Nullable Throwable t) {
                    Toast.show("网络错误");
                }
            });
        });
    }

    @Override
    public void setPresenter(VerificationContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
