/*
 * Extends the dispatch holder binding for OrderDetailAct.PaotuiOrderHolder, adding sender and
 * receiver labels, both addresses, a delay label, remarks and a second reference to the
 * change-order view. The base constructor runs first and binds the shared fields, then this one
 * binds the extra ones. unbind clears the base fields first, then these.
 */
package com.norsalia.dispatch.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OrderDetailAct$PaotuiOrderHolder_ViewBinding<T extends OrderDetailAct.PaotuiOrderHolder> extends OrderDetailAct$DispatchOrderHolder_ViewBinding<T> {
  public OrderDetailAct$PaotuiOrderHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.delayTv = Utils.findRequiredViewAsType(source, R.id.delayTv, "field 'delayTv'", TextView.class);
    target.senderTv = Utils.findRequiredViewAsType(source, R.id.senderTv, "field 'senderTv'", TextView.class);
    target.recerverTv = Utils.findRequiredViewAsType(source, R.id.receiverTv, "field 'recerverTv'", TextView.class);
    target.sendAddressTv = Utils.findRequiredViewAsType(source, R.id.sendAddressTv, "field 'sendAddressTv'", TextView.class);
    target.recerveAddressTv = Utils.findRequiredViewAsType(source, R.id.receiveAddressTv, "field 'recerveAddressTv'", TextView.class);
    target.paotuiTv = Utils.findRequiredViewAsType(source, R.id.paotuiTv, "field 'paotuiTv'", TextView.class);
    // Same change_order id the base binding stores in changeOrder, so changeTv and changeOrder
    // hold the same view.
    target.changeTv = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeTv'", TextView.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.remarksLayout = Utils.findRequiredViewAsType(source, R.id.remarks_layout, "field 'remarksLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind because that call sets this.target to null; after it, only this
    // local copy still reaches the holder.
    T target = this.target;
    // the base unbind throws if the bindings were already cleared
    super.unbind();

    target.delayTv = null;
    target.senderTv = null;
    target.recerverTv = null;
    target.sendAddressTv = null;
    target.recerveAddressTv = null;
    target.paotuiTv = null;
    target.changeTv = null;
    target.remarksTv = null;
    target.remarksLayout = null;
  }
}
