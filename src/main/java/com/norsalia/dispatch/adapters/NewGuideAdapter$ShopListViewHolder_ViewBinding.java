/*
 * Fills the six view fields of a guide row holder, including the collapsible
 * ExpandableLinearLayout, from its row view and clears them on unbind, which throws if called a
 * second time.
 */
package com.norsalia.dispatch.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.library.ExpandableLinearLayout;
import com.norsalia.dispatch.R;

public class NewGuideAdapter$ShopListViewHolder_ViewBinding<T extends NewGuideAdapter.ShopListViewHolder> implements Unbinder {
  protected T target;

  public NewGuideAdapter$ShopListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the item layout
    // must hold all six ids.
    target.activityContentLl = Utils.findRequiredViewAsType(source, R.id.activity_content_ll, "field 'activityContentLl'", ExpandableLinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowImg'", ImageView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'titleLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityContentLl = null;
    target.titleTv = null;
    target.contentTv = null;
    target.arrowImg = null;
    target.moreLayout = null;
    target.titleLl = null;

    // Once target is null, this binding no longer holds the holder and unbind cannot run again.
    this.target = null;
  }
}
