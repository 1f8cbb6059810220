/*
 * Fills the title and date text fields of a message row holder from its view and clears them on
 * unbind; a second unbind throws because target is already null.
 */
package com.norsalia.dispatch.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class MessageListRecyclerAdapter$MyViewHolder_ViewBinding<T extends MessageListRecyclerAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public MessageListRecyclerAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if title_tv or date_tv is missing from the row or is not a TextView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.dateTv = null;

    this.target = null;
  }
}
