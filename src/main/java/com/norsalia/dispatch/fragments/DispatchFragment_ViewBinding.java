/*
 * Attaches thirteen views of DispatchFragment's layout to its fields: the back, title and right
 * image and text views, titleFg, a tab layout, an order list, three number labels, a task label
 * and an error layout. The constructor looks each id up under source, and unbind clears every
 * field and then target. A missing id or a view of another type makes ButterKnife's lookup throw,
 * and a second unbind throws IllegalStateException.
 */
package com.norsalia.dispatch.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

public class DispatchFragment_ViewBinding<T extends DispatchFragment> implements Unbinder {
  protected T target;

  /**
   * DispatchFragment must declare every bound field non-private, with types matching the casts
   * below.
   */
  public DispatchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg uses findRequiredView without a type, so any View class is accepted for this id.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.orderListRv = Utils.findRequiredViewAsType(source, R.id.order_list_rv, "field 'orderListRv'", RecyclerView.class);
    target.taskPlacesNumberTv = Utils.findRequiredViewAsType(source, R.id.task_places_number_tv, "field 'taskPlacesNumberTv'", TextView.class);
    target.waitPickNumberTv = Utils.findRequiredViewAsType(source, R.id.wait_pick_number_tv, "field 'waitPickNumberTv'", TextView.class);
    target.waitSendNumberTv = Utils.findRequiredViewAsType(source, R.id.wait_send_number_tv, "field 'waitSendNumberTv'", TextView.class);
    target.taskTv = Utils.findRequiredViewAsType(source, R.id.task_tv, "field 'taskTv'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing the fields leaves the fragment with null views, so nothing in it may touch them
    // after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.tabLayout = null;
    target.orderListRv = null;
    target.taskPlacesNumberTv = null;
    target.waitPickNumberTv = null;
    target.waitSendNumberTv = null;
    target.taskTv = null;
    target.errorLayout = null;

    // Nulling target last marks this binding as spent.
    this.target = null;
  }
}
