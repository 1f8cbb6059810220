/*
 * Connects twelve text views of an inflated layout to the matching fields of an OldMonthFragment
 * and clears them again on unbind. Each field gets the view with its resource id; the constructor
 * must run before the fragment writes statistics into these views.
 */
package com.norsalia.dispatch.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OldMonthFragment_ViewBinding<T extends OldMonthFragment> implements Unbinder {
  protected T target;

  /**
   * Source must contain every id below, since each lookup is required and throws if its view is
   * missing.
   */
  public OldMonthFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only appears in the exception thrown when the id is absent or the view
    // is not a TextView.
    target.finishNum = Utils.findRequiredViewAsType(source, R.id.finish_num, "field 'finishNum'", TextView.class);
    target.finishRank = Utils.findRequiredViewAsType(source, R.id.finish_rank, "field 'finishRank'", TextView.class);
    target.onTime = Utils.findRequiredViewAsType(source, R.id.on_time, "field 'onTime'", TextView.class);
    target.onTimeRank = Utils.findRequiredViewAsType(source, R.id.on_time_rank, "field 'onTimeRank'", TextView.class);
    target.zhinengNum = Utils.findRequiredViewAsType(source, R.id.zhineng_num, "field 'zhinengNum'", TextView.class);
    target.newsNumber = Utils.findRequiredViewAsType(source, R.id.news_number, "field 'newsNumber'", TextView.class);
    target.pickNum = Utils.findRequiredViewAsType(source, R.id.pick_num, "field 'pickNum'", TextView.class);
    target.newsNumber5 = Utils.findRequiredViewAsType(source, R.id.news_number5, "field 'newsNumber5'", TextView.class);
    target.peopleNum = Utils.findRequiredViewAsType(source, R.id.people_num, "field 'peopleNum'", TextView.class);
    target.waimaiNumTv = Utils.findRequiredViewAsType(source, R.id.waimaiNumTv, "field 'waimaiNumTv'", TextView.class);
    target.paotuiNumTv = Utils.findRequiredViewAsType(source, R.id.paotuiNumTv, "field 'paotuiNumTv'", TextView.class);
    target.errorOrderTv = Utils.findRequiredViewAsType(source, R.id.errorOrderTv, "field 'errorOrderTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releasing the views lets them be collected after the fragment's view is destroyed, while the
    // fragment itself may live on.
    target.finishNum = null;
    target.finishRank = null;
    target.onTime = null;
    target.onTimeRank = null;
    target.zhinengNum = null;
    target.newsNumber = null;
    target.pickNum = null;
    target.newsNumber5 = null;
    target.peopleNum = null;
    target.waimaiNumTv = null;
    target.paotuiNumTv = null;
    target.errorOrderTv = null;

    // Setting target to null last is what makes any later unbind hit the guard above.
    this.target = null;
  }
}
