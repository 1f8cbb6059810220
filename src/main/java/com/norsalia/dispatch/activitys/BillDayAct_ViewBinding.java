/*
 * Binds BillDayAct's list, back icon and title fields from a view tree and clears them on unbind.
 * Like the other binding, the lookups throw if an id is missing or has the wrong type, and a
 * second unbind throws.
 */
package com.norsalia.dispatch.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class BillDayAct_ViewBinding<T extends BillDayAct> implements Unbinder {
  protected T target;

  public BillDayAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field, when bill_rv is absent or is not a
    // RecyclerView.
    target.billRv = Utils.findRequiredViewAsType(source, R.id.bill_rv, "field 'billRv'", RecyclerView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null target left by an earlier unbind is what makes the second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.billRv = null;
    target.backIv = null;
    target.titleTv = null;

    this.target = null;
  }
}
