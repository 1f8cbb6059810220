/*
 * Binds the views of a PaotuiHolder row, one field per layout id, when ButterKnife.bind is called
 * on the holder. ButterKnife finds this class by taking the holder's class name and adding
 * _ViewBinding. The constructor looks up every id under source and assigns the result directly to
 * the holder's non-private fields. unbind reverses this by nulling each field and then its own
 * target reference, so the holder no longer keeps the row's views. A second unbind throws. The
 * constructor fails as soon as one id is missing from the inflated layout.
 */
package com.norsalia.dispatch.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OneDayHistoryListAdapter$PaotuiHolder_ViewBinding<T extends OneDayHistoryListAdapter.PaotuiHolder> implements Unbinder {
  protected T target;

  public OneDayHistoryListAdapter$PaotuiHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Three different ids are involved: disdistance, distance_tv and distance. They back
    // disDistance, distanceTv and distance, which the adapter fills with different texts.
    target.disDistance = Utils.findRequiredViewAsType(source, R.id.disdistance, "field 'disDistance'", TextView.class);
    target.order_type = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'order_type'", TextView.class);
    target.orderFinishTimeTv = Utils.findRequiredViewAsType(source, R.id.orderFinishTimeTv, "field 'orderFinishTimeTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.dispatchType = Utils.findRequiredViewAsType(source, R.id.dispatch_type, "field 'dispatchType'", TextView.class);
    target.getTv = Utils.findRequiredViewAsType(source, R.id.get_tv, "field 'getTv'", TextView.class);
    // The separator is declared as a plain View, so the untyped lookup is used and no cast is
    // checked.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.sendTv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'sendTv'", TextView.class);
    target.sendAddressTv = Utils.findRequiredViewAsType(source, R.id.sendAddressTv, "field 'sendAddressTv'", TextView.class);
    target.senderTv = Utils.findRequiredViewAsType(source, R.id.senderTv, "field 'senderTv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.receiveAddressTv, "field 'receiveAddressTv'", TextView.class);
    target.receiverTv = Utils.findRequiredViewAsType(source, R.id.receiverTv, "field 'receiverTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    target.userClaimPickUpTimeTv = Utils.findRequiredViewAsType(source, R.id.userClaimPickUpTimeTv, "field 'userClaimPickUpTimeTv'", TextView.class);
    target.historyStatus = Utils.findRequiredViewAsType(source, R.id.history_status, "field 'historyStatus'", TextView.class);
    // call_tv, yuji and distance are filled here as well. The holder's constructor then looks yuji
    // and distance up again with findViewById right after the bind returns.
    target.call_tv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'call_tv'", TextView.class);
    target.yuji = Utils.findRequiredViewAsType(source, R.id.yuji, "field 'yuji'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.disDistance = null;
    target.order_type = null;
    target.orderFinishTimeTv = null;
    target.distanceTv = null;
    target.dispatchType = null;
    target.getTv = null;
    target.line = null;
    target.sendTv = null;
    target.sendAddressTv = null;
    target.senderTv = null;
    target.receiveAddressTv = null;
    target.receiverTv = null;
    target.arrowIv = null;
    target.userClaimPickUpTimeTv = null;
    target.historyStatus = null;
    target.call_tv = null;
    target.yuji = null;
    target.distance = null;

    // Dropping the target last means a half-finished unbind cannot be mistaken for a finished one.
    this.target = null;
  }
}
