/*
 * Builds the form for publishing an authentication of one of two types, checks it when the submit
 * button is tapped, and hands an AuthenticationAddRequest to the presenter. The presenter answers
 * through onAuthSuccess, which closes the screen, or onAuthFail, which shows the message. initView
 * reads the type from the launching intent before calling initAuthAl, which picks its dictionary
 * list by that type. The checkBoxes list is filled by initAuthAl and read by the submit handler,
 * and each box carries its dictionary bean as the view tag.
 */
package com.normevia.ui.me.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.bean.SystemDictionaryListBean;
import com.normevia.http.UserModel;
import com.normevia.request.AuthenticationAddRequest;
import com.normevia.ui.launch.SystemModel;
import com.normevia.ui.web.WebActivity;
import com.normevia.util.PickerViewUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.CommonEdit;
import com.normevia.widget.CommonText;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@AFI(contentViewId = R.layout.activity_auth)
public class AuthActivity extends BaseActivity<AuthContract.Presenter> implements AuthContract.View {

  /**
   * Intent extra keys written by the start methods and read in initView.
   */
  public static final String AUTH_TYPE = "auth_type";
  public static final String AUTH_ORDER_ID = "auth_order_id";

  public static final int AUTH_TYPE_INFO = 1;//信息认证
  public static final int AUTH_TYPE_MARRY = 2;//婚恋认证

  /**
   * Set once in initView from the intent; it decides the title, the quota rules and which
   * dictionary list fills authAl.
   */
  private int type;

  @BindView(R.id.auth_bt)

  Button authBt;
  @BindView(R.id.auth_ed_cb)
  CheckBox authEdCb;
  @BindView(R.id.auth_ed)
  CommonEdit authEd;
  @BindView(R.id.auth_other_id)
  EditText authOtherId;
  @BindView(R.id.auth_other)
  CheckBox authOther;
  @BindView(R.id.auth_own)
  CheckBox authOwn;
  @BindView(R.id.auth_money)
  CommonEdit authMoney;
  @BindView(R.id.auth_time)
  CommonText authTime;
  @BindView(R.id.add_own_auth_parent)
  LinearLayout addOwnAuthParent;
  @BindView(R.id.add_own_auth)
  TextView addOwnAuth;
  @BindView(R.id.auth_al)
  LinearLayout authAl;
  @BindView(R.id.auth_help)
  TextView authHelp;
  @BindView(R.id.titleTv)
  TextView titleTv;

  /**
   * Holds only the dictionary checkboxes created in initAuthAl, in list order; the submit handler
   * reads their tags.
   */
  private List<CheckBox> checkBoxes = new ArrayList<>();

  @Override
  protected void initPresenter() {
    // The presenter's constructor calls setPresenter on this view, which is how the presenter
    // field gets set.
    new AuthPresenter(this);
  }

  @Override
  @SuppressLint("RtlHardcoded")
  protected void initView(@Nullable Bundle savedInstanceState) {
    // A missing extra falls back to the info type.
    type = getIntent().getIntExtra(AUTH_TYPE, AUTH_TYPE_INFO);
    if (type == AUTH_TYPE_INFO) {
      titleTv.setText("信息认证");
      // Only the info type ties the quota field to the guarantor box. This listener also fires
      // when initCheck unchecks authOther in code, so the field hides when the user picks authOwn.
      authOther.setOnCheckedChangeListener((buttonView, isChecked) -> {
        if (isChecked) {
          authEd.setVisibility(View.VISIBLE);
        } else {
          authEd.setVisibility(View.GONE);
        }
      });
    } else {
      titleTv.setText("相亲认证");
      authEd.setVisibility(View.VISIBLE);
    }

    // An order id pre-fills the guarantor ID and shows the quota field; authOther is left as it
    // is.
    String order_id = getIntent().getStringExtra(AUTH_ORDER_ID);
    if (order_id != null) {
      authOtherId.setText(order_id);
      authEd.setVisibility(View.VISIBLE);
    }
    authTime.setTitle("认证天数");
    // The content starts as just the unit, which the submit handler strips to an empty string to
    // detect that no day was picked.
    authTime.setContent("天");

    authMoney.setTitleTv("保证金");
    authMoney.setHint("元");
    authMoney.setEditTextType(2);
    authMoney.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    authEd.setTitleTv("额度费用");
    authEd.setHint("元");
    authEd.setEditTextType(2);
    authEd.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

    // initAuthAl must follow the type assignment above because it chooses its dictionary list from
    // type.
    initAuthAl();
    initCheck();
    initOwn();

    List<String> days = new ArrayList<>();
    // Entries run from 1 to 365 days. The picker reports a zero-based index, so index 29 becomes
    // content 30天 after adding one.
    for (int i = 1; i <= 365; i++) {
      days.add(i + "天");
    }
    authTime.setOnClickListener(v -> PickerViewUtil.showOptionsViewString(this, days,
        (options1, option2, options3, view) -> authTime.setContent(options1 + 1 + "天")));

    authBt.setOnClickListener(v -> {
      int money;//保证金
      int other;//额度费用
      // The bond must parse as a positive int. Empty, non-numeric (such as 12.5),
      // out-of-int-range, zero or negative input all stop with the same toast.
      if (authMoney.getText().isEmpty()) {
        Toast.show("请输入保证金");
        return;
      } else {
        try {
          money = Integer.valueOf(authMoney.getText());
        } catch (NumberFormatException e) {
          Toast.show("请输入保证金");
          return;
        }
        if (money <= 0) {
          Toast.show("请输入保证金");
          return;
        }
      }

      // Quota is required and checked the same way when a guarantor is chosen or for the marry
      // type; otherwise it is sent as 0.
      if (authOther.isChecked() || type == AUTH_TYPE_MARRY) {
        if (authEd.getText().isEmpty()) {
          Toast.show("请输入额度费用");
          return;
        } else {
          try {
            other = Integer.valueOf(authEd.getText());
          } catch (NumberFormatException e) {
            Toast.show("请输入额度费用");
            return;
          }
          if (other <= 0) {
            Toast.show("请输入额度费用");
            return;
          }
        }
      } else {
        other = 0;//不找担保人
      }

      // The guarantor ID is only checked for being non-empty, not parsed.
      if (authOther.isChecked()) {
        String id = authOtherId.getText().toString(); //担保人ID
        if (id.isEmpty()) {
          Toast.show("请输入担保人ID");
          return;
        }
      }
      String ad = authTime.getText().replaceAll("天", "");//认证天数
      if (ad.isEmpty()) {
        Toast.show("请选择认证天数");
        return;
      }
      // Content only comes from the initial unit or the picker, so the stripped text here is a
      // number from 1 to 365.
      int day = Integer.valueOf(ad);
      List<String> idList = new ArrayList<>();
      // Every dictionary box is checked and unclickable, so this collects all dictionary ids. It
      // is empty only when the dictionary list was empty.
      for (CheckBox checkBox : checkBoxes) {
        if (checkBox.isChecked()) {
          idList.add(((SystemDictionaryListBean) checkBox.getTag()).getId());
        }
      }
      if (idList.size() == 0) {
        Toast.show("请选择认证项目");
        return;
      }
      // Ids are joined with commas and no trailing separator, so ids 3 and 7 give 3,7; the custom
      // texts below are joined the same way.
      StringBuilder ids = new StringBuilder();
      for (int i = 0; i < idList.size(); i++) {
        if (i != 0) {
          ids.append(",");
        }
        ids.append(idList.get(i));
      }

      List<String> zdyId = new ArrayList<>();//自写认证内容
      // Each row from view_own_auth is an outer LinearLayout whose first child is a LinearLayout
      // holding the EditText first. Changing that layout breaks these casts. Blank rows are
      // skipped.
      for (int i = 0; i < addOwnAuthParent.getChildCount(); i++) {
        LinearLayout l = (LinearLayout) addOwnAuthParent.getChildAt(i);
        l = (LinearLayout) l.getChildAt(0);
        EditText editText = (EditText) l.getChildAt(0);
        if (!editText.getText().toString().isEmpty()) {
          zdyId.add(editText.getText().toString());
        }
      }

      StringBuilder zdy = new StringBuilder();
      for (int i = 0; i < zdyId.size(); i++) {
        if (i != 0) {
          zdy.append(",");
        }
        zdy.append(zdyId.get(i));
      }

      // The agreement box is checked only after every field passes, so field errors are shown
      // first.
      if (!authEdCb.isChecked()) {
        Toast.show("请同意《信息认证相关细则》");
        return;
      }

      AuthenticationAddRequest request = new AuthenticationAddRequest();
      request.setMemberId(UserModel.getUser().getId());
      request.setBond(money);
      request.setType(type);
      // typeMode is 1 when authOwn is ticked and 2 otherwise, including when neither box is
      // ticked.
      request.setTypeMode(authOwn.isChecked() ? 1 : 2);
      request.setAuthenticationDay(day);
      request.setFixedContent(zdy.toString());
      request.setFixedId(ids.toString());
      // The guarantor ID is sent whatever authOther's state, so a pre-filled order id or an empty
      // string goes out too.
      request.setGuaranteeOnlyId(authOtherId.getText().toString());
      request.setQuota(other);
      presenter.releaseAuth(this, request);
    });
    authHelp.setOnClickListener(v -> {
      WebActivity.start(this, 3);
    });


  }

  /**
   * Each tap inflates a custom-auth row and adds it unless five rows already exist. The row's
   * inner second child removes that same row when tapped.
   */
  private void initOwn() {
    addOwnAuth.setOnClickListener(v -> {
      LinearLayout l = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_own_auth, null);
      if (addOwnAuthParent.getChildCount() >= 5) {
        Toast.show("最多添加5条自写认证");
      } else {
        LinearLayout ll = (LinearLayout) l.getChildAt(0);
        ll.getChildAt(1).setOnClickListener(v1 -> {
          addOwnAuthParent.removeView(l);
        });
        addOwnAuthParent.addView(l);
      }

    });
  }

  /**
   * Click listeners keep authOwn and authOther opposite after a user tap. Because these are click
   * listeners rather than checked-change listeners, the two setChecked calls do not trigger each
   * other.
   */
  private void initCheck() {
    authOwn.setOnClickListener(v -> {
      authOther.setChecked(!authOwn.isChecked());
    });
    authOther.setOnClickListener(v -> {
      authOwn.setChecked(!authOther.isChecked());
    });

  }

  /**
   * Adds one 50dp checkbox per dictionary entry to authAl. Each box is labelled with the entry's
   * short name, tagged with the bean, pre-checked and not clickable. A divider inflated from
   * view_line goes straight into authAl after each box.
   */
  private void initAuthAl() {
    int h = UiUtils.dipToPx(this, 50);
    List<SystemDictionaryListBean> data;
    if (type == AUTH_TYPE_INFO) {
      data = SystemModel.getSystemDictionaryFixedType();
    } else {
      data = SystemModel.getMarrySystemDictionaryFixedType();
    }

    for (SystemDictionaryListBean d : data) {
      CheckBox checkBox = new CheckBox(this);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
      checkBox.setTextSize(13);
      checkBox.setTextColor(getResources().getColor(R.color.text));
      checkBox.setLayoutParams(params);
      checkBox.setText(d.getShortZh());
      checkBox.setChecked(true);
      checkBox.setClickable(false);
      authAl.addView(checkBox);
      checkBox.setTag(d);
      checkBoxes.add(checkBox);
      LayoutInflater.from(this).inflate(R.layout.view_line, authAl);
    }

  }

  /**
   * Opens the form for the given type with no order id.
   */
  public static void start(Context context, @AuthType int type) {
    Intent intent = new Intent(context, AuthActivity.class);
    intent.putExtra(AUTH_TYPE, type);
    context.startActivity(intent);
  }

  /**
   * Also passes an order id, which initView puts into the guarantor ID field.
   */
  public static void start(Context context, @AuthType int type, String id) {
    Intent intent = new Intent(context, AuthActivity.class);
    intent.putExtra(AUTH_TYPE, type);
    intent.putExtra(AUTH_ORDER_ID, id);
    context.startActivity(intent);
  }

  @Override
  public void setPresenter(AuthContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onAuthSuccess() {
    // Closing the screen is the only success feedback; the presenter has already updated the
    // cached user info.
    finish();
  }

  @Override
  public void onAuthFail(String e) {
    Toast.show(e);
  }

  /**
   * Source-only lint check that limits the start methods' type argument to the two constants.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({AUTH_TYPE_INFO, AUTH_TYPE_MARRY})
  @interface AuthType {

  }
}
