/*
 * Attaches the views of a HistoryOrderDetailAct layout to the activity's fields, and detaches them
 * again. The fields cover the header, the goods and errand-goods sections, the order and logistic
 * numbers, the accept time, the amounts and the tip row. The constructor must run first: it fills
 * every field from source, and unbind later sets each of them back to null. The fields and the two
 * methods must stay in step.
 */
package com.norsalia.dispatch.activitys;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class HistoryOrderDetailAct_ViewBinding<T extends HistoryOrderDetailAct> implements Unbinder {
  protected T target;

  /**
   * Each call throws if source has no view with that id. The typed lookups also check the view's
   * class. The quoted field name appears in that error.
   */
  public HistoryOrderDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // Looked up without a class, so titleFg receives the view as a plain View with no type check.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goodsLayout'", LinearLayout.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.logisticNumberTv = Utils.findRequiredViewAsType(source, R.id.logistic_number_tv, "field 'logisticNumberTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    // The scroll container is a support-library NestedScrollView, and the lookup requires exactly
    // that type.
    target.mainSv=Utils.findRequiredViewAsType(source, R.id.main_sv, "field 'mainSv'", NestedScrollView.class);
    target.paotuiPickGoodsTime = Utils.findRequiredViewAsType(source, R.id.paotui_pick_goods_time, "field 'paotuiPickGoodsTime'", TextView.class);
    target.paotuiGoodsName = Utils.findRequiredViewAsType(source, R.id.paotui_goods_name, "field 'paotuiGoodsName'", TextView.class);
    target.paotuiGoodsLayout = Utils.findRequiredViewAsType(source, R.id.paotuiGoodsLayout, "field 'paotuiGoodsLayout'", LinearLayout.class);
    // These three ids share their field names exactly, unlike the snake_case ids used above.
    target.tv_shopAcceptTime= Utils.findRequiredViewAsType(source, R.id.tv_shopAcceptTime, "field 'tv_shopAcceptTime'", TextView.class);
    target.tv_totalAmount= Utils.findRequiredViewAsType(source, R.id.tv_totalAmount, "field 'tv_totalAmount'", TextView.class);
    target.lin_shopAcceptTime=Utils.findRequiredViewAsType(source, R.id.lin_shopAcceptTime, "field 'lin_shopAcceptTime'", LinearLayout.class);
    target.orderDispatchAmount=Utils.findRequiredViewAsType(source, R.id.order_dispatch_amount, "field 'orderDispatchAmount'", TextView.class);
    target.dashangAmount=Utils.findRequiredViewAsType(source, R.id.dashang_amount, "field 'dashangAmount'", TextView.class);
    target.dashangLl=Utils.findRequiredViewAsType(source, R.id.dashang_ll, "field 'dashangLl'", LinearLayout.class);
  }

  /**
   * Each field assigned in the constructor needs a matching null here. Otherwise the activity
   * keeps a reference to that view after unbinding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.goodsLayout = null;
    target.orderNumberTv = null;
    target.logisticNumberTv = null;
    target.contentLl = null;
    target.mainSv = null;
    target.paotuiPickGoodsTime = null;
    target.paotuiGoodsName = null;
    target.paotuiGoodsLayout = null;
    target.tv_shopAcceptTime=null;
    target.tv_totalAmount=null;
    target.lin_shopAcceptTime=null;
    target.orderDispatchAmount=null;
    target.dashangAmount=null;
    target.dashangLl=null;
  }
}
