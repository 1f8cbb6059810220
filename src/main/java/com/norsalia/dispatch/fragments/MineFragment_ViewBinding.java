/*
 * Connects the views of an inflated layout to a MineFragment and later disconnects them. The
 * constructor looks up 27 views by resource id in the source view and stores each in a matching
 * field of the target, one per lookup. unbind sets the same 27 fields back to null and drops the
 * target reference. So the constructor must run after the layout exists and before the fragment
 * uses these fields, and unbind may be called only once per binding.
 */
package com.norsalia.dispatch.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * The type parameter lets the same binding serve MineFragment and its subclasses, since only the
 * fields declared on MineFragment are assigned.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding; null here marks a binding that has already
   * been cleared.
   */
  protected T target;

  /**
   * Every lookup searches the source view tree, so source must be the fragment's inflated root or
   * an ancestor of all these ids.
   */
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception thrown when the id is missing from
    // source or the view found is not of the given class, so a layout change surfaces here rather
    // than as a later NullPointerException.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
    target.workOnImg = Utils.findRequiredViewAsType(source, R.id.work_on_img, "field 'workOnImg'", ImageView.class);
    target.workOnTxt = Utils.findRequiredViewAsType(source, R.id.work_on_txt, "field 'workOnTxt'", TextView.class);
    target.workOnLl = Utils.findRequiredViewAsType(source, R.id.work_on_ll, "field 'workOnLl'", LinearLayout.class);
    target.busyImg = Utils.findRequiredViewAsType(source, R.id.busy_img, "field 'busyImg'", ImageView.class);
    target.busyTv = Utils.findRequiredViewAsType(source, R.id.busy_tv, "field 'busyTv'", TextView.class);
    target.busyLl = Utils.findRequiredViewAsType(source, R.id.busy_ll, "field 'busyLl'", LinearLayout.class);
    target.workOutImg = Utils.findRequiredViewAsType(source, R.id.work_out_img, "field 'workOutImg'", ImageView.class);
    target.workOutTv = Utils.findRequiredViewAsType(source, R.id.work_out_tv, "field 'workOutTv'", TextView.class);
    target.workOutLl = Utils.findRequiredViewAsType(source, R.id.work_out_ll, "field 'workOutLl'", LinearLayout.class);
    target.historyLl = Utils.findRequiredViewAsType(source, R.id.history_ll, "field 'historyLl'", LinearLayout.class);
    target.totalLl = Utils.findRequiredViewAsType(source, R.id.total_ll, "field 'totalLl'", LinearLayout.class);
    target.newUserLl = Utils.findRequiredViewAsType(source, R.id.new_user_ll, "field 'newUserLl'", LinearLayout.class);
    target.settingLl = Utils.findRequiredViewAsType(source, R.id.setting_ll, "field 'settingLl'", LinearLayout.class);
    target.renZhengTv = Utils.findRequiredViewAsType(source, R.id.ren_zheng_tv, "field 'renZhengTv'", TextView.class);
    target.billLl = Utils.findRequiredViewAsType(source, R.id.bill_ll, "field 'billLl'", LinearLayout.class);
    target.appriseNumIv = Utils.findRequiredViewAsType(source, R.id.apprise_num_iv, "field 'appriseNumIv'", ImageView.class);
    target.appriseLl = Utils.findRequiredViewAsType(source, R.id.apprise_ll, "field 'appriseLl'", LinearLayout.class);
    // This one view is looked up as a RelativeLayout, not a LinearLayout; the class passed must
    // match the layout's element or the lookup throws.
    target.msgLl = Utils.findRequiredViewAsType(source, R.id.msg_ll, "field 'msgLl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local once, so the null check and the clearing below work on the same
    // reference.
    T target = this.target;
    // A second unbind call, or one after clearing, fails loudly here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected once the fragment's view is destroyed, even
    // while the fragment object itself stays alive.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.nickname = null;
    target.phone = null;
    target.addressTv = null;
    target.numberTv = null;
    target.workOnImg = null;
    target.workOnTxt = null;
    target.workOnLl = null;
    target.busyImg = null;
    target.busyTv = null;
    target.busyLl = null;
    target.workOutImg = null;
    target.workOutTv = null;
    target.workOutLl = null;
    target.historyLl = null;
    target.totalLl = null;
    target.newUserLl = null;
    target.settingLl = null;
    target.renZhengTv = null;
    target.billLl = null;
    target.appriseNumIv = null;
    target.appriseLl = null;
    target.msgLl = null;

    // Clearing the target last is what makes the guard above fire on any later call.
    this.target = null;
  }
}
