/*
 * Fills the shared view fields of an OrderDetailAct.DispatchOrderHolder from its source view:
 * status labels, time views, goods and distance lines, call, report and operate buttons, an arrow
 * and a pick-order countdown label. The Paotui, PinTuan and Waimai holder bindings extend this
 * class. They call this constructor first and this unbind inside their own, so the fields here are
 * set before theirs and cleared before theirs. target doubles as the bound flag they all depend
 * on.
 */
package com.norsalia.dispatch.activitys;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OrderDetailAct$DispatchOrderHolder_ViewBinding<T extends OrderDetailAct.DispatchOrderHolder> implements Unbinder {
  /**
   * Protected so subclass unbind methods can read the target before this class's unbind sets it to
   * null.
   */
  protected T target;

  public OrderDetailAct$DispatchOrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses Butter Knife's required-view helper, which throws if the id is absent under
    // source or the view is not the given class; the quoted string names the field in that error.
    target.urged_type = Utils.findRequiredViewAsType(source, R.id.urged_type, "field 'urged_type'", TextView.class);
    target.over_time_type = Utils.findRequiredViewAsType(source, R.id.over_time_type, "field 'over_time_type'", TextView.class);
    target.promiseTimeTv = Utils.findRequiredViewAsType(source, R.id.promise_time_tv, "field 'promiseTimeTv'", TextView.class);
    target.orderReceiveType = Utils.findRequiredViewAsType(source, R.id.order_receive_type, "field 'orderReceiveType'", TextView.class);
    target.operateBtn = Utils.findRequiredViewAsType(source, R.id.operate_btn, "field 'operateBtn'", TextView.class);
    // The only lookup typed as Chronometer, so the view under time_tick_tv must be a Chronometer
    // or a subclass.
    target.timeTickTv = Utils.findRequiredViewAsType(source, R.id.time_tick_tv, "field 'timeTickTv'", Chronometer.class);
    target.getGoodsTv = Utils.findRequiredViewAsType(source, R.id.get_goods_tv, "field 'getGoodsTv'", TextView.class);
    target.sendGoodsTv = Utils.findRequiredViewAsType(source, R.id.send_goods_tv, "field 'sendGoodsTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.callTv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'callTv'", TextView.class);
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'reportTv'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    // The subclass bindings read change_order again into their own changeTv field, so on those
    // holders both fields point at this same view.
    target.changeOrder = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeOrder'", TextView.class);
    target.countTimerPickOrderTv = Utils.findRequiredViewAsType(source, R.id.counttimer_pickorder_tv, "field 'countTimerPickOrderTv'", TextView.class);
    target.user_apply_return = Utils.findRequiredViewAsType(source, R.id.user_apply_return, "field 'user_apply_return'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.urged_type = null;
    target.over_time_type = null;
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
    target.arrowIv = null;
    target.changeOrder = null;
    target.countTimerPickOrderTv = null;
    target.user_apply_return = null;

    this.target = null;
  }
}
