/*
 * Connects an ApplyAgentActivity to its layout through Butter Knife. The constructor finds every
 * required view under a root view, stores it in the activity's fields, and sends clicks on six of
 * them to the activity's single onViewClicked(View) handler. Those six views are also kept in this
 * binder's own fields so that unbind() can later detach their listeners. Binding needs the layout
 * already in place. unbind() works only once and leaves every bound activity field null.
 */
package com.normevia.ui.me.apply_agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normevia.R;

/**
 * The target field also serves as the bound/unbound flag: it is non-null from construction until
 * the first unbind(), and null afterwards.
 */
public class ApplyAgentActivity_ViewBinding implements Unbinder {
  private ApplyAgentActivity target;

  /**
   * Each clickable view is kept only so unbind() can remove its listener; all six are assigned
   * once, in the two-argument constructor.
   */
  private View view2131297198;

  private View view2131297201;

  private View view2131297242;

  private View view2131297120;

  private View view2131296389;

  private View view2131296390;

  @UiThread
  public ApplyAgentActivity_ViewBinding(ApplyAgentActivity target) {
    // Searches from the window's decor view, so any view in the activity's whole window can be
    // found; if the layout has not been inflated yet, the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAgentActivity_ViewBinding(final ApplyAgentActivity target, View source) {
    this.target = target;

    // view is reused for each clickable entry: it is fetched untyped first so the same instance
    // can be cast into the activity field and also given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view has another type; the quoted text names the field in that message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view2131297242 = view;
    // The listener captures target, so the view keeps the activity reachable until unbind() clears
    // it; DebouncingOnClickListener ignores a click that follows another before the debounce
    // resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views call this same handler with the tapped view, whose id tells them
        // apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'tvAge' and method 'onViewClicked'");
    target.tvAge = Utils.castView(view, R.id.tv_age, "field 'tvAge'", TextView.class);
    view2131297198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    view2131297201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", EditText.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", EditText.class);
    target.edtApplyReason = Utils.findRequiredViewAsType(source, R.id.edt_apply_reason, "field 'edtApplyReason'", EditText.class);
    target.tvCodeNumber = Utils.findRequiredViewAsType(source, R.id.tv_code_number, "field 'tvCodeNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_bt, "field 'settingBt' and method 'onViewClicked'");
    // settingBt is cast to Button while the other clickable views are TextView, so the layout
    // element with this id must be a Button or castView throws.
    target.settingBt = Utils.castView(view, R.id.setting_bt, "field 'settingBt'", Button.class);
    view2131297120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layTip = Utils.findRequiredViewAsType(source, R.id.lay_tip, "field 'layTip'", LinearLayout.class);
    target.layEdit = Utils.findRequiredViewAsType(source, R.id.lay_edit, "field 'layEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_update, "field 'buttonUpdate' and method 'onViewClicked'");
    target.buttonUpdate = Utils.castView(view, R.id.button_update, "field 'buttonUpdate'", TextView.class);
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layExamining = Utils.findRequiredViewAsType(source, R.id.lay_examining, "field 'layExamining'", LinearLayout.class);
    target.tvRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_update_two, "field 'buttonUpdateTwo' and method 'onViewClicked'");
    target.buttonUpdateTwo = Utils.castView(view, R.id.button_update_two, "field 'buttonUpdateTwo'", TextView.class);
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layExamineFail = Utils.findRequiredViewAsType(source, R.id.lay_examine_fail, "field 'layExamineFail'", LinearLayout.class);
    target.tvSalesmanName = Utils.findRequiredViewAsType(source, R.id.tv_salesman_name, "field 'tvSalesmanName'", TextView.class);
    target.tvSalesmanPhone = Utils.findRequiredViewAsType(source, R.id.tv_salesman_phone, "field 'tvSalesmanPhone'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.relApply = Utils.findRequiredViewAsType(source, R.id.rel_apply, "field 'relApply'", RelativeLayout.class);
    // The WebView is bound like any other view here; the binder applies no settings or client to
    // it.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.layDaili = Utils.findRequiredViewAsType(source, R.id.lay_daili, "field 'layDaili'", LinearLayout.class);
    target.jlsjdjs = Utils.findRequiredViewAsType(source, R.id.jlsjdjs, "field 'jlsjdjs'", TextView.class);
    target.jljg = Utils.findRequiredViewAsType(source, R.id.jljg, "field 'jljg'", TextView.class);
    target.jlzje = Utils.findRequiredViewAsType(source, R.id.jlzje, "field 'jlzje'", TextView.class);
    target.syje = Utils.findRequiredViewAsType(source, R.id.syje, "field 'syje'", TextView.class);
    target.layJlsjdjs = Utils.findRequiredViewAsType(source, R.id.lay_jlsjdjs, "field 'layJlsjdjs'", LinearLayout.class);
    target.layJljg = Utils.findRequiredViewAsType(source, R.id.lay_jljg, "field 'layJljg'", LinearLayout.class);
    target.layJlzje = Utils.findRequiredViewAsType(source, R.id.lay_jlzje, "field 'layJlzje'", LinearLayout.class);
    target.laySy = Utils.findRequiredViewAsType(source, R.id.lay_sy, "field 'laySy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAgentActivity target = this.target;
    // Calling unbind() twice fails fast instead of clearing state that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the work below so that any later unbind() call hits the check above.
    this.target = null;

    // Dropping the view references lets the destroyed layout be collected while the activity lives
    // on; reading these fields afterwards gives null.
    target.tvName = null;
    target.tvPhone = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvArea = null;
    target.tvCompany = null;
    target.tvJob = null;
    target.edtApplyReason = null;
    target.tvCodeNumber = null;
    target.settingBt = null;
    target.layTip = null;
    target.layEdit = null;
    target.buttonUpdate = null;
    target.layExamining = null;
    target.tvRefuseReason = null;
    target.buttonUpdateTwo = null;
    target.layExamineFail = null;
    target.tvSalesmanName = null;
    target.tvSalesmanPhone = null;
    target.tvStatus = null;
    target.relApply = null;
    target.webView = null;
    target.layDaili = null;
    target.jlsjdjs = null;
    target.jljg = null;
    target.jlzje = null;
    target.syje = null;
    target.layJlsjdjs = null;
    target.layJljg = null;
    target.layJlzje = null;
    target.laySy = null;

    // Each listener is removed before its field is nulled, because the anonymous listener holds
    // target and would otherwise keep the activity reachable from the view.
    view2131297242.setOnClickListener(null);
    view2131297242 = null;
    view2131297198.setOnClickListener(null);
    view2131297198 = null;
    view2131297201.setOnClickListener(null);
    view2131297201 = null;
    view2131297120.setOnClickListener(null);
    view2131297120 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
  }
}
