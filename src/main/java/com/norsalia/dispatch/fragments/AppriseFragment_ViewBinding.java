/*
 * Binds the views of AppriseFragment's layout to its fields: the constructor looks up each
 * required id under source and assigns it, and unbind sets every field back to null. ButterKnife's
 * findRequiredViewAsType throws when an id is missing or the view has another type, so layout ids
 * and field types must match.
 */
package com.norsalia.dispatch.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

public class AppriseFragment_ViewBinding<T extends AppriseFragment> implements Unbinder {
  protected T target;

  /**
   * source is the inflated root that holds every bound id; target is the fragment whose fields
   * receive the views.
   */
  public AppriseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.messageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_recyclerView, "field 'messageRecyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.shopScoreTv = Utils.findRequiredViewAsType(source, R.id.shop_score_tv, "field 'shopScoreTv'", TextView.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'gradeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageRecyclerView = null;
    target.springView = null;
    target.contentLl = null;
    target.errorLayout = null;
    target.ratingBar = null;
    target.shopScoreTv = null;
    target.gradeTv = null;

    this.target = null;
  }
}
