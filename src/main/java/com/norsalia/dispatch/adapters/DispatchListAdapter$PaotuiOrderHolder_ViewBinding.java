/*
 * Binds the views that only a PaotuiOrderHolder row has (delay tag, sender, receiver, both
 * addresses, type label and change button) on top of the shared row views. It clears them again on
 * unbind before handing over to the base binding.
 */
package com.norsalia.dispatch.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class DispatchListAdapter$PaotuiOrderHolder_ViewBinding<T extends DispatchListAdapter.PaotuiOrderHolder> extends DispatchListAdapter$DispatchOrderHolder_ViewBinding<T> {
  public DispatchListAdapter$PaotuiOrderHolder_ViewBinding(T target, View source) {
    // The base binding runs first and sets target, so the shared fields are already filled before
    // these lookups.
    super(target, source);

    target.delayTv = Utils.findRequiredViewAsType(source, R.id.delayTv, "field 'delayTv'", TextView.class);
    target.senderTv = Utils.findRequiredViewAsType(source, R.id.senderTv, "field 'senderTv'", TextView.class);
    target.recerverTv = Utils.findRequiredViewAsType(source, R.id.receiverTv, "field 'recerverTv'", TextView.class);
    target.sendAddressTv = Utils.findRequiredViewAsType(source, R.id.sendAddressTv, "field 'sendAddressTv'", TextView.class);
    target.recerveAddressTv = Utils.findRequiredViewAsType(source, R.id.receiveAddressTv, "field 'recerveAddressTv'", TextView.class);
    target.paotuiTv = Utils.findRequiredViewAsType(source, R.id.paotuiTv, "field 'paotuiTv'", TextView.class);
    // Fills the subclass's own changeOrder field with the same change_order view that the base
    // binding put in the base field.
    target.changeOrder = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This throws on a repeated unbind, because the base unbind below has already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.delayTv = null;
    target.senderTv = null;
    target.recerverTv = null;
    target.sendAddressTv = null;
    target.recerveAddressTv = null;
    target.paotuiTv = null;
    target.changeOrder = null;

    // Runs last, so the own fields are cleared while target is still set; the base then clears the
    // shared fields and drops target.
    super.unbind();
  }
}
