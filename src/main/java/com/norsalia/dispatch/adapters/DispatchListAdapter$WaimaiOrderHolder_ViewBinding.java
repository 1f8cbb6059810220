/*
 * Binds the views that only a WaimaiOrderHolder row has (check number, shop name and address,
 * receiver location, address and name, refund-request tag) on top of the shared row views.
 * Unbinding reverses this: own fields first, then the base binding clears the shared fields and
 * drops target.
 */
package com.norsalia.dispatch.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class DispatchListAdapter$WaimaiOrderHolder_ViewBinding<T extends DispatchListAdapter.WaimaiOrderHolder> extends DispatchListAdapter$DispatchOrderHolder_ViewBinding<T> {
  public DispatchListAdapter$WaimaiOrderHolder_ViewBinding(T target, View source) {
    // The base binding fills the shared fields and stores target before this subclass adds its
    // own.
    super(target, source);

    target.checkNumberTv = Utils.findRequiredViewAsType(source, R.id.check_number_tv, "field 'checkNumberTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.receiveLbsTv = Utils.findRequiredViewAsType(source, R.id.receive_lbs_tv, "field 'receiveLbsTv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'receiveAddressTv'", TextView.class);
    target.revNameTv = Utils.findRequiredViewAsType(source, R.id.rev_name_tv, "field 'revNameTv'", TextView.class);
    // Each id looked up here must be present in the item_dispatch layout, or creating the holder
    // throws.
    target.rev_name_lin = Utils.findRequiredViewAsType(source, R.id.rev_name_lin, "field 'rev_name_lin'", LinearLayout.class);
    target.changeOrder = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeOrder'", TextView.class);
    // Fills WaimaiOrderHolder's own userApplyReturn field, which onBindViewHolder shows or hides
    // by the refunding flag for these rows.
    target.userApplyReturn = Utils.findRequiredViewAsType(source, R.id.user_apply_return, "field 'userApplyReturn'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the base unbind below has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.checkNumberTv = null;
    target.shopNameTv = null;
    target.shopAddressTv = null;
    target.receiveLbsTv = null;
    target.receiveAddressTv = null;
    target.revNameTv = null;
    target.rev_name_lin = null;
    target.changeOrder = null;
    target.userApplyReturn = null;

    // Kept last, so target is still set while the own fields are nulled.
    super.unbind();
  }
}
