/*
 * Fills the seven view fields of a history month holder from its row view and clears all of them
 * on unbind, after which a second unbind throws because target is null.
 */
package com.norsalia.dispatch.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.ExpandLinearLayout;

public class HistoryListRecyclerAdapter$MyViewHolder_ViewBinding<T extends HistoryListRecyclerAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public HistoryListRecyclerAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing from the row view or the view found is not of the
    // stated class. The row layout must therefore hold all seven ids, including the
    // ExpandLinearLayout and the RecyclerView.
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    target.activityContentLl = Utils.findRequiredViewAsType(source, R.id.activity_content_ll, "field 'activityContentLl'", ExpandLinearLayout.class);
    target.openTv = Utils.findRequiredViewAsType(source, R.id.open_tv, "field 'openTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowIv'", ImageView.class);
    target.activityLl = Utils.findRequiredViewAsType(source, R.id.activity_ll, "field 'activityLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthTv = null;
    target.recyclerView = null;
    target.moreLayout = null;
    target.activityContentLl = null;
    target.openTv = null;
    target.arrowIv = null;
    target.activityLl = null;

    // Nulling target marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
