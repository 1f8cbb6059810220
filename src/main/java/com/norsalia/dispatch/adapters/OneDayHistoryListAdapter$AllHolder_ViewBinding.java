/*
 * Binds the six summary TextViews of an AllHolder to views found under its row view, and clears
 * them again on unbind. The constructor writes each lookup straight into the holder's fields, so
 * those fields must not be private. unbind nulls the fields and then the target, which makes a
 * second unbind fail.
 */
package com.norsalia.dispatch.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OneDayHistoryListAdapter$AllHolder_ViewBinding<T extends OneDayHistoryListAdapter.AllHolder> implements Unbinder {
  protected T target;

  public OneDayHistoryListAdapter$AllHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout has no view with this id or the view is not a
    // TextView; the quoted field name is used in the error message.
    target.wOrderNum = Utils.findRequiredViewAsType(source, R.id.w_order_num, "field 'wOrderNum'", TextView.class);
    target.wOrderMoney = Utils.findRequiredViewAsType(source, R.id.w_order_money, "field 'wOrderMoney'", TextView.class);
    target.rOrderNum = Utils.findRequiredViewAsType(source, R.id.r_order_num, "field 'rOrderNum'", TextView.class);
    target.rOrderMoney = Utils.findRequiredViewAsType(source, R.id.r_order_money, "field 'rOrderMoney'", TextView.class);
    target.pOrderNum = Utils.findRequiredViewAsType(source, R.id.p_order_num, "field 'pOrderNum'", TextView.class);
    target.pOrderMoney = Utils.findRequiredViewAsType(source, R.id.p_order_money, "field 'pOrderMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null target marks an earlier unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wOrderNum = null;
    target.wOrderMoney = null;
    target.rOrderNum = null;
    target.rOrderMoney = null;
    target.pOrderNum = null;
    target.pOrderMoney = null;

    this.target = null;
  }
}
