/*
 * Binds the fourteen TextViews of a PintuanHolder row, looking each id up under the row's view and
 * assigning it directly to the holder's non-private fields. unbind nulls those fields in the same
 * set and then its own target. After that, a further unbind throws IllegalStateException.
 * Construction fails at the first id that is missing or that is not a TextView, and the error
 * names the field.
 */
package com.norsalia.dispatch.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OneDayHistoryListAdapter$PintuanHolder_ViewBinding<T extends OneDayHistoryListAdapter.PintuanHolder> implements Unbinder {
  protected T target;

  public OneDayHistoryListAdapter$PintuanHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist. A layout without disdistance fails here with a
    // message that names field 'disDistance'.
    target.disDistance = Utils.findRequiredViewAsType(source, R.id.disdistance, "field 'disDistance'", TextView.class);
    target.order_type = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'order_type'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", TextView.class);
    target.userHome = Utils.findRequiredViewAsType(source, R.id.user_home, "field 'userHome'", TextView.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
    target.useTime = Utils.findRequiredViewAsType(source, R.id.use_time, "field 'useTime'", TextView.class);
    target.selectTime = Utils.findRequiredViewAsType(source, R.id.select_time, "field 'selectTime'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    // The moreTv field is bound to the more_time id. The adapter writes the timeout status into
    // it.
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_time, "field 'moreTv'", TextView.class);
    target.dispatch_type = Utils.findRequiredViewAsType(source, R.id.dispatch_type, "field 'dispatch_type'", TextView.class);
    target.call_tv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'call_tv'", TextView.class);
    target.yuji = Utils.findRequiredViewAsType(source, R.id.yuji, "field 'yuji'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check turns a repeated unbind into an immediate exception instead of a silent
    // second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.disDistance = null;
    target.order_type = null;
    target.shopName = null;
    target.shopAddress = null;
    target.userHome = null;
    target.userAddress = null;
    target.useTime = null;
    target.selectTime = null;
    target.distanceTv = null;
    target.moreTv = null;
    target.dispatch_type = null;
    target.call_tv = null;
    target.yuji = null;
    target.distance = null;

    this.target = null;
  }
}
