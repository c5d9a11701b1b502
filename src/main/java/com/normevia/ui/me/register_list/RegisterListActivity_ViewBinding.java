/*
 * Binds the eight view fields of RegisterListActivity to views found by id and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, so the activity's
 * content view must already be set. The two-argument constructor searches whatever root it is
 * given. Utils.findRequiredViewAsType throws, naming the field, when an id is missing or has the
 * wrong type, so a layout mismatch shows up at bind time rather than as a later null.
 */
package com.normevia.ui.me.register_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevia.R;
import com.normevia.widget.XRecyclerView;

public class RegisterListActivity_ViewBinding implements Unbinder {
  private RegisterListActivity target;

  @UiThread
  public RegisterListActivity_ViewBinding(RegisterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterListActivity_ViewBinding(RegisterListActivity target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", XRecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvByDay = Utils.findRequiredViewAsType(source, R.id.tv_by_day, "field 'tvByDay'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvDeleteAll = Utils.findRequiredViewAsType(source, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterListActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws; clearing it before the
    // fields marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.recycleView = null;
    target.tvTime = null;
    target.tvSearch = null;
    target.tvByDay = null;
    target.tvAll = null;
    target.tvDelete = null;
    target.tvDeleteAll = null;
  }
}
