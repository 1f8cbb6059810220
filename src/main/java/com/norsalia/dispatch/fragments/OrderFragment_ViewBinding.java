/*
 * Fills the fragment's view fields by id from the inflated layout and sets them back to null on
 * unbind. The constructor throws if any required view is missing or has the wrong type. unbind may
 * run only once and throws on a second call. After unbind the fragment's view fields are null,
 * which OrderFragment checks through recyclerView in mHandler and getAdapter.
 */
package com.norsalia.dispatch.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  protected T target;

  public OrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is looked up as a plain View, so no type check applies to it.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SmartRefreshLayout.class);
    target.stateErrorTitle = Utils.findRequiredViewAsType(source, R.id.state_error_title, "field 'stateErrorTitle'", TextView.class);
    target.stateErrorTip = Utils.findRequiredViewAsType(source, R.id.state_error_tip, "field 'stateErrorTip'", TextView.class);
    target.stateErrorLayout = Utils.findRequiredViewAsType(source, R.id.state_error_layout, "field 'stateErrorLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: clearing it before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.recyclerView = null;
    target.errorLayout = null;
    target.springView = null;
    target.stateErrorTitle = null;
    target.stateErrorTip = null;
    target.stateErrorLayout = null;
  }
}
