/*
 * Binds OrderDetailAct.WaimaiOrderHolder on top of the shared dispatch holder binding, adding the
 * same extra views as the PinTuan holder: check number, shop name and address, receiver location,
 * address and name, remarks, and changeTv. The base constructor stores target and fills the shared
 * fields first. unbind lets the base class clear its fields and reset target, then nulls these
 * through a local copy.
 */
package com.norsalia.dispatch.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OrderDetailAct$WaimaiOrderHolder_ViewBinding<T extends OrderDetailAct.WaimaiOrderHolder> extends OrderDetailAct$DispatchOrderHolder_ViewBinding<T> {
  public OrderDetailAct$WaimaiOrderHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.checkNumberTv = Utils.findRequiredViewAsType(source, R.id.check_number_tv, "field 'checkNumberTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.receiveLbsTv = Utils.findRequiredViewAsType(source, R.id.receive_lbs_tv, "field 'receiveLbsTv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'receiveAddressTv'", TextView.class);
    target.revNameTv = Utils.findRequiredViewAsType(source, R.id.rev_name_tv, "field 'revNameTv'", TextView.class);
    // changeTv and the base changeOrder field both come from change_order, so they refer to one
    // view.
    target.changeTv = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeTv'", TextView.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    // remarksLayout is the one FrameLayout here; the view under remarks_layout must be a
    // FrameLayout or a subclass, or the lookup throws.
    target.remarksLayout = Utils.findRequiredViewAsType(source, R.id.remarks_layout, "field 'remarksLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // the base unbind throws if the bindings were already cleared
    super.unbind();

    target.checkNumberTv = null;
    target.shopNameTv = null;
    target.shopAddressTv = null;
    target.receiveLbsTv = null;
    target.receiveAddressTv = null;
    target.revNameTv = null;
    target.changeTv = null;
    target.remarksTv = null;
    target.remarksLayout = null;
  }
}
