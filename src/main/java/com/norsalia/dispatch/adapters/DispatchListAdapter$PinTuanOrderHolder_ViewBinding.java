/*
 * Binds the views that only a PinTuanOrderHolder row has (check number, shop name and address,
 * receiver location, address and name) on top of the shared row views. On unbind it clears those
 * fields first and then lets the base binding clear the shared ones and drop target.
 */
package com.norsalia.dispatch.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class DispatchListAdapter$PinTuanOrderHolder_ViewBinding<T extends DispatchListAdapter.PinTuanOrderHolder> extends DispatchListAdapter$DispatchOrderHolder_ViewBinding<T> {
  public DispatchListAdapter$PinTuanOrderHolder_ViewBinding(T target, View source) {
    // The shared fields are bound by the base constructor before any of the lookups below run.
    super(target, source);

    target.checkNumberTv = Utils.findRequiredViewAsType(source, R.id.check_number_tv, "field 'checkNumberTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    // Every id here must exist in the item_pintuan_dispatch layout, or creating the holder throws.
    target.receiveLbsTv = Utils.findRequiredViewAsType(source, R.id.receive_lbs_tv, "field 'receiveLbsTv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'receiveAddressTv'", TextView.class);
    target.revNameTv = Utils.findRequiredViewAsType(source, R.id.rev_name_tv, "field 'revNameTv'", TextView.class);
    target.rev_name_lin = Utils.findRequiredViewAsType(source, R.id.rev_name_lin, "field 'rev_name_lin'", LinearLayout.class);
    // This fills the subclass's own changeOrder field with the same change_order view that is
    // already in the base field.
    target.changeOrder = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the base unbind has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.checkNumberTv = null;
    target.shopNameTv = null;
    target.shopAddressTv = null;
    target.receiveLbsTv = null;
    target.receiveAddressTv = null;
    target.revNameTv = null;
    target.rev_name_lin = null;
    target.changeOrder = null;

    // Kept last, so target is still set while the own fields are nulled.
    super.unbind();
  }
}
