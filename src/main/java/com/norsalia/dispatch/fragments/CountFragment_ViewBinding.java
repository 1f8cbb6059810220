/*
 * Connects CountFragment's eleven TextView fields to views of its inflated layout by id, and
 * disconnects them again. The constructor resolves each id under source with
 * findRequiredViewAsType, which throws if the id is missing or the view is not a TextView. unbind
 * nulls every field and then target, so a second unbind throws IllegalStateException.
 */
package com.norsalia.dispatch.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class CountFragment_ViewBinding<T extends CountFragment> implements Unbinder {
  protected T target;

  /**
   * target must be a CountFragment or a subclass; its fields are written directly, so they cannot
   * be private.
   */
  public CountFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_finish_number = Utils.findRequiredViewAsType(source, R.id.tv_finish_number, "field 'tv_finish_number'", TextView.class);
    target.tv_number_ranking = Utils.findRequiredViewAsType(source, R.id.tv_number_ranking, "field 'tv_number_ranking'", TextView.class);
    target.tv_punctuality_rank = Utils.findRequiredViewAsType(source, R.id.tv_punctuality_rank, "field 'tv_punctuality_rank'", TextView.class);
    target.tv_w_number = Utils.findRequiredViewAsType(source, R.id.tv_w_number, "field 'tv_w_number'", TextView.class);
    target.tv_r_number = Utils.findRequiredViewAsType(source, R.id.tv_r_number, "field 'tv_r_number'", TextView.class);
    target.tv_error_number = Utils.findRequiredViewAsType(source, R.id.tv_error_number, "field 'tv_error_number'", TextView.class);
    target.tv_grab_number = Utils.findRequiredViewAsType(source, R.id.tv_grab_number, "field 'tv_grab_number'", TextView.class);
    target.tv_dispatch_number = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_number, "field 'tv_dispatch_number'", TextView.class);
    target.tv_punctuality_ratio = Utils.findRequiredViewAsType(source, R.id.tv_punctuality_ratio, "field 'tv_punctuality_ratio'", TextView.class);
    target.tv_p_number = Utils.findRequiredViewAsType(source, R.id.tv_p_number, "field 'tv_p_number'", TextView.class);
    target.tv_z_number = Utils.findRequiredViewAsType(source, R.id.tv_z_number, "field 'tv_z_number'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to the view tree, so setDataInfo must
    // not run after this point.
    target.tv_finish_number = null;
    target.tv_number_ranking = null;
    target.tv_punctuality_rank = null;
    target.tv_w_number = null;
    target.tv_r_number = null;
    target.tv_error_number = null;
    target.tv_grab_number = null;
    target.tv_dispatch_number = null;
    target.tv_punctuality_ratio = null;
    target.tv_p_number = null;
    target.tv_z_number = null;

    // Nulling target last releases the fragment and marks the binding as used.
    this.target = null;
  }
}
