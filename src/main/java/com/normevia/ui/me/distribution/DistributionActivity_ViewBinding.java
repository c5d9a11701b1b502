/*
 * Connects DistributionActivity's annotated fields to views under a given root and wires the four
 * cards' clicks to onViewClicked. The constructor looks up every view, failing if a required id is
 * absent or of the wrong type. It also keeps each clickable view so that unbind can detach its
 * listener. unbind reverses this once: it nulls the target's fields, clears the listeners and
 * drops the target, so a second call throws.
 */
package com.normevia.ui.me.distribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normevia.R;

public class DistributionActivity_ViewBinding implements Unbinder {
  private DistributionActivity target;

  /**
   * The four card views are held here, not only in the target, because unbind nulls the target's
   * fields before it clears their listeners.
   */
  private View registerListView;

  private View moneyDetailedView;

  private View myCodeView;

  private View applyAgentView;

  @UiThread
  public DistributionActivity_ViewBinding(DistributionActivity target) {
    // Without an explicit root, lookups run against the activity window's decor view, which
    // contains the content view the activity set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistributionActivity_ViewBinding(final DistributionActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    // Clickable cards are found as plain views first, so the same reference can receive a listener
    // and also be cast into the typed field.
    view = Utils.findRequiredView(source, R.id.card_register_list, "field 'cardRegisterList' and method 'onViewClicked'");
    target.cardRegisterList = Utils.castView(view, R.id.card_register_list, "field 'cardRegisterList'", CardView.class);
    registerListView = view;
    // DebouncingOnClickListener ignores further clicks until the reset it posts to the main thread
    // has run, so a fast double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_money_detailed, "field 'cardMoneyDetailed' and method 'onViewClicked'");
    target.cardMoneyDetailed = Utils.castView(view, R.id.card_money_detailed, "field 'cardMoneyDetailed'", CardView.class);
    moneyDetailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_my_code, "field 'cardMyCode' and method 'onViewClicked'");
    target.cardMyCode = Utils.castView(view, R.id.card_my_code, "field 'cardMyCode'", CardView.class);
    myCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_apply_agent, "field 'cardApplyAgent' and method 'onViewClicked'");
    target.cardApplyAgent = Utils.castView(view, R.id.card_apply_agent, "field 'cardApplyAgent'", CardView.class);
    applyAgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionActivity target = this.target;
    // A null target means unbind already ran, and the exception reports a double unbind instead of
    // continuing with null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleTv = null;
    target.text = null;
    target.tvApply = null;
    target.img = null;
    target.toolbar = null;
    target.tvMoney = null;
    target.tvRegister = null;
    target.cardRegisterList = null;
    target.cardMoneyDetailed = null;
    target.cardMyCode = null;
    target.cardApplyAgent = null;

    registerListView.setOnClickListener(null);
    registerListView = null;
    moneyDetailedView.setOnClickListener(null);
    moneyDetailedView = null;
    myCodeView.setOnClickListener(null);
    myCodeView = null;
    applyAgentView.setOnClickListener(null);
    applyAgentView = null;
  }
}
