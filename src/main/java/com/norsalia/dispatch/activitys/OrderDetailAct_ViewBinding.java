/*
 * Fills the OrderDetailAct screen's view fields from its root view: the title bar, shop accept
 * time, total, dispatch and dashang amounts, goods and paotui goods areas, order and logistic
 * numbers, a scroll view, a map container and a DefineErrorLayout state view. Unlike the holder
 * bindings, it implements Unbinder directly with no base class. The constructor finds every view
 * in one pass, and unbind nulls the same fields once, with target acting as the flag that blocks a
 * second unbind.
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
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.MapContainer;

public class OrderDetailAct_ViewBinding<T extends OrderDetailAct> implements Unbinder {
  /**
   * Non-null from construction until unbind, null afterwards; protected like the other bindings in
   * this package.
   */
  protected T target;

  public OrderDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws when source lacks the id or holds a different type; lookups run
    // in order, so a failure leaves earlier fields set on the activity and later ones untouched.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.tv_shopAcceptTime = Utils.findRequiredViewAsType(source, R.id.tv_shopAcceptTime, "field 'tv_shopAcceptTime'", TextView.class);
    target.tv_totalAmount = Utils.findRequiredViewAsType(source, R.id.tv_totalAmount, "field 'tv_totalAmount'", TextView.class);
    target.orderDispatchAmount = Utils.findRequiredViewAsType(source, R.id.order_dispatch_amount, "field 'orderDispatchAmount'", TextView.class);
    target.dashangAmount = Utils.findRequiredViewAsType(source, R.id.dashang_amount, "field 'dashangAmount'", TextView.class);
    target.dashangLl = Utils.findRequiredViewAsType(source, R.id.dashang_ll, "field 'dashangLl'", LinearLayout.class);
    target.dispatchLl = Utils.findRequiredViewAsType(source, R.id.dispatch_ll, "field 'dispatchLl'", LinearLayout.class);
    // titleFg is fetched untyped with findRequiredView, so only the id's presence is checked.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goodsLayout'", LinearLayout.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.logisticNumberTv = Utils.findRequiredViewAsType(source, R.id.logistic_number_tv, "field 'logisticNumberTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    // mainSv must be a support-library NestedScrollView, and mapContainer below must be the
    // package's MapContainer; a layout using other classes under these ids fails here.
    target.mainSv = Utils.findRequiredViewAsType(source, R.id.main_sv, "field 'mainSv'", NestedScrollView.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", MapContainer.class);
    target.paotuiPickGoodsTime = Utils.findRequiredViewAsType(source, R.id.paotui_pick_goods_time, "field 'paotuiPickGoodsTime'", TextView.class);
    target.paotuiGoodsName = Utils.findRequiredViewAsType(source, R.id.paotui_goods_name, "field 'paotuiGoodsName'", TextView.class);
    target.paotuiGoodsLayout = Utils.findRequiredViewAsType(source, R.id.paotuiGoodsLayout, "field 'paotuiGoodsLayout'", LinearLayout.class);
    // This screen keeps its DefineErrorLayout in stateLayout under the stateLayout id, while
    // NewGuideAct stores its DefineErrorLayout in errorLayout under error_layout.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DefineErrorLayout.class);
    target.lin_shopAcceptTime = Utils.findRequiredViewAsType(source, R.id.lin_shopAcceptTime, "field 'lin_shopAcceptTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checked before any field is cleared, so a second call throws without touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.tv_shopAcceptTime = null;
    target.tv_totalAmount = null;
    target.orderDispatchAmount = null;
    target.dashangAmount = null;
    target.dashangLl = null;
    target.dispatchLl = null;
    target.titleFg = null;
    target.goodsLayout = null;
    target.orderNumberTv = null;
    target.logisticNumberTv = null;
    target.contentLl = null;
    target.mainSv = null;
    target.mapContainer = null;
    target.paotuiPickGoodsTime = null;
    target.paotuiGoodsName = null;
    target.paotuiGoodsLayout = null;
    target.stateLayout = null;
    target.lin_shopAcceptTime = null;

    // Reset last, after the fields are cleared, so this binding no longer holds the activity once
    // unbound.
    this.target = null;
  }
}
