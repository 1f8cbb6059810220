/*
 * Looks up each shared view of a dispatch-list row inside the inflated row view and stores it in
 * the matching holder field, and clears those fields again on unbind. It is the base of the three
 * row-type bindings. Each subclass constructor calls this one first, so the shared fields are
 * filled before the type-specific ones. Each subclass unbind clears its own fields and then
 * delegates here, where target is finally set to null.
 */
package com.norsalia.dispatch.adapters;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * Generic in T so the subclass bindings can pass a more specific holder and reach its extra fields
 * through the same target reference.
 */
public class DispatchListAdapter$DispatchOrderHolder_ViewBinding<T extends DispatchListAdapter.DispatchOrderHolder> implements Unbinder{
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as spent.
   */
  protected T target;

  public DispatchListAdapter$DispatchOrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id in source and casts it, and throws with the
    // quoted field description if the id is missing or the view has another type. Every layout
    // used with this holder must therefore contain all of these ids.
    target.over_time_type = Utils.findRequiredViewAsType(source, R.id.over_time_type, "field 'over_time_type'", TextView.class);
    target.urged_type = Utils.findRequiredViewAsType(source, R.id.urged_type, "field 'urged_type'", TextView.class);
    target.promiseTimeTv = Utils.findRequiredViewAsType(source, R.id.promise_time_tv, "field 'promiseTimeTv'", TextView.class);
    target.orderReceiveType = Utils.findRequiredViewAsType(source, R.id.order_receive_type, "field 'orderReceiveType'", TextView.class);
    target.operateBtn = Utils.findRequiredViewAsType(source, R.id.operate_btn, "field 'operateBtn'", TextView.class);
    target.timeTickTv = Utils.findRequiredViewAsType(source, R.id.time_tick_tv, "field 'timeTickTv'", Chronometer.class);
    target.getGoodsTv = Utils.findRequiredViewAsType(source, R.id.get_goods_tv, "field 'getGoodsTv'", TextView.class);
    target.sendGoodsTv = Utils.findRequiredViewAsType(source, R.id.send_goods_tv, "field 'sendGoodsTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.callTv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'callTv'", TextView.class);
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'reportTv'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.countTimerPickOrderTv = Utils.findRequiredViewAsType(source, R.id.counttimer_pickorder_tv, "field 'countTimerPickOrderTv'", TextView.class);
    // initView in the holder puts a click listener on this base changeOrder field, so the field
    // must be filled here.
    target.changeOrder = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeOrder'", TextView.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.remarksLayout = Utils.findRequiredViewAsType(source, R.id.remarks_layout, "field 'remarksLayout'", FrameLayout.class);
    // The holder declares this field without an annotation, and this is where it gets its view.
    target.userApplyReturn = Utils.findRequiredViewAsType(source, R.id.user_apply_return, "field 'userApplyReturn'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.over_time_type = null;
    target.urged_type = null;
    target.promiseTimeTv = null;
    target.orderReceiveType = null;
    target.operateBtn = null;
    target.timeTickTv = null;
    target.getGoodsTv = null;
    target.sendGoodsTv = null;
    target.distanceTv = null;
    target.callTv = null;
    target.reportTv = null;
    target.contentLayout = null;
    target.countTimerPickOrderTv = null;
    target.changeOrder = null;
    target.remarksTv = null;
    target.remarksLayout = null;
    target.userApplyReturn = null;

    this.target = null;
  }
}
