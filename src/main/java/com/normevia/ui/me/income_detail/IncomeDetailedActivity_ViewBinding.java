/*
 * Binds the activity's annotated view fields. The one-argument constructor searches the window's
 * decor view, and the other searches any given view. Each lookup throws an exception naming the
 * field if the id is missing or has the wrong type. unbind clears the same fields and may run only
 * once.
 */
package com.normevia.ui.me.income_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevia.R;
import com.normevia.widget.XRecyclerView;

public class IncomeDetailedActivity_ViewBinding implements Unbinder {
  private IncomeDetailedActivity target;

  @UiThread
  public IncomeDetailedActivity_ViewBinding(IncomeDetailedActivity target) {
    // Uses the whole window as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeDetailedActivity_ViewBinding(IncomeDetailedActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", XRecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDeleteAll = Utils.findRequiredViewAsType(source, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeDetailedActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.text = null;
    target.tvSearch = null;
    target.tvTime = null;
    target.tvDeleteAll = null;
    target.tvDelete = null;
  }
}
