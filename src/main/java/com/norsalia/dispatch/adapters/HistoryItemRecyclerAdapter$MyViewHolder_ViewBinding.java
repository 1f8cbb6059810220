/*
 * Fills the two text fields of a history day holder from its row view and clears them again on
 * unbind; a second unbind finds target null and throws.
 */
package com.norsalia.dispatch.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class HistoryItemRecyclerAdapter$MyViewHolder_ViewBinding<T extends HistoryItemRecyclerAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public HistoryItemRecyclerAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source view or the view found there is not
    // a TextView.
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthTv = null;
    target.num_tv = null;

    this.target = null;
  }
}
