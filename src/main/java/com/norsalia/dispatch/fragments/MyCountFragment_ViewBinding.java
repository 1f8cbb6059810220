/*
 * Assigns a MyCountFragment's tab layout and view pager from the inflated view by resource id, and
 * clears both fields on unbind. The constructor must run after the layout is inflated, and unbind
 * works only once, after which it throws.
 */
package com.norsalia.dispatch.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.norsalia.dispatch.R;

public class MyCountFragment_ViewBinding<T extends MyCountFragment> implements Unbinder {
  protected T target;

  public MyCountFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.orderTab = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'orderTab'", CommonTabLayout.class);
    target.ordersVp = Utils.findRequiredViewAsType(source, R.id.orders_vp, "field 'ordersVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of being ignored, because target was nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderTab = null;
    target.ordersVp = null;

    this.target = null;
  }
}
