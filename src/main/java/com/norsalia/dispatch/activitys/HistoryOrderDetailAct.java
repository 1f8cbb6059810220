/*
 * Loads one finished order by its logisticsId and fills the detail screen. initParms reads the id,
 * and doBusiness posts it through OkHttpUtils. The network callback parses the reply into a
 * GeneralResultBean and sends it, or a failure, to mHandler. handleMessage hides the loading
 * indicator in both cases and, on the success code, passes the result to setData. setData picks
 * which blocks to show from the order type, then fills the amounts and times, plus the goods rows
 * through setOrderInfo for takeaway and group orders.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.GoodsBean;
import com.norsalia.dispatch.beans.HistoryOrderDetailResult;
import com.norsalia.dispatch.beans.OrderInfoBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.JsonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 历史订单详情：按 logisticsId 读取一笔已完成的订单并显示。视图由
 * HistoryOrderDetailAct_ViewBinding 绑定。
 */
public class HistoryOrderDetailAct extends BaseActivity {

    /**
     * Message codes that link the network callback to mHandler; each outcome the callback in
     * getData handles ends by sending one of them.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;

    ImageView backIv;
    TextView backTv;
    TextView titleTv;
    ImageView rightIv;
    TextView rightTv;
    View titleFg;
    LinearLayout goodsLayout;
    TextView orderNumberTv;
    TextView logisticNumberTv;
    LinearLayout contentLl;
    NestedScrollView mainSv;
    TextView paotuiPickGoodsTime;
    TextView paotuiGoodsName;
    LinearLayout paotuiGoodsLayout;
    TextView tv_shopAcceptTime;
    TextView tv_totalAmount;
    LinearLayout lin_shopAcceptTime;
    TextView orderDispatchAmount;
    TextView dashangAmount;
    LinearLayout dashangLl;

    private String logisticsId;

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and may touch
     * views, while the callback in getData only sends messages.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    hideLoading();
                    // The cast is unchecked; it holds because only onResponse in getData sends
                    // GET_DATA_SUCCESS, and it always puts this type in obj.
                    GeneralResultBean<HistoryOrderDetailResult> resultBean = (GeneralResultBean<HistoryOrderDetailResult>) msg.obj;
                    if (ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())) {
                        // A success code with no result hides the loading indicator and leaves the
                        // screen as laid out, with no toast.
                        if (resultBean.getResult() != null) {
                            setData(resultBean.getResult());
                        }
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case GET_DATA_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_history_order_detail;
    }

    @Override
    public void initParms(Bundle parms) {
        // A missing "logisticsId" key leaves the id null, and doBusiness then skips the request
        // altogether.
        logisticsId = parms.getString("logisticsId");
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.order_detail);
        backTv.setText("返回");
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        if (logisticsId != null) {
            getData(logisticsId);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
        }
    }

    private void getData(String logisticsId) {
        // The loading indicator shown here is hidden in handleMessage for both the success and the
        // failure message.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("logisticsId", logisticsId);
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", ContactUitls.HISTORY_MODULAR, ContactUitls.HISTORY_ORDER_DETAIL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx HTTP status is treated like onFailure, so the rider sees the
                    // bad-network toast rather than a server message.
                    if (response.isSuccessful()) {
                        GeneralResultBean<HistoryOrderDetailResult> resultBean =
                                JsonUtils.parseGeneralResult(response.body().string(), HistoryOrderDetailResult.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_DATA_SUCCESS;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Reading the body can throw; that case also ends as GET_DATA_FAIL, so the
                    // loading indicator is still hidden.
                    mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }
            }
        });
    }

    /**
     * 同 OrderDetailAct：外卖、拼团单显示订单信息和商品行，其它（跑腿）单显示取货时间和物品。
     */
    private void setData(HistoryOrderDetailResult result) {
        // orderInfo may be null; both branches read it only after a null check, and when it is
        // absent the order and logistics numbers stay blank.
        OrderInfoBean orderInfo = result.getOrderInfo();
        if (OrderType.WAIMAI.getType().equals(result.getOrderType())
                || OrderType.PinTuan.getType().equals(result.getOrderType())) {
            paotuiGoodsLayout.setVisibility(View.GONE);
            if (orderInfo != null) {
                setOrderInfo(orderInfo);
            }
        } else {
            // For every other order type, the errand block takes its pick-up time and goods name
            // straight from the result, and no goods rows are built.
            paotuiGoodsLayout.setVisibility(View.VISIBLE);
            paotuiPickGoodsTime.setText(result.getAcceptTime());
            paotuiGoodsName.setText(result.getGoodsName());
            if (orderInfo != null) {
                orderNumberTv.setText(orderInfo.getOrderCode());
                logisticNumberTv.setText(orderInfo.getLogisticsCode());
            }
        }

        // 打赏为空或 "0" 时不显示这一行
        if (TextUtils.isEmpty(result.getBounty()) || TextUtils.equals("0", result.getBounty())) {
            dashangLl.setVisibility(View.GONE);
        } else {
            dashangLl.setVisibility(View.VISIBLE);
            dashangAmount.setText(result.getBounty() + "元");
        }

        // A null freight or total leaves the text the layout already holds, instead of the string
        // concatenation producing "null元".
        if (result.getFreight() != null) {
            orderDispatchAmount.setText(result.getFreight() + "元");
        }

        tv_shopAcceptTime.setText(result.getShopAcceptTime());
        if (result.getTotalAmount() != null) {
            tv_totalAmount.setText(result.getTotalAmount() + "元");
        }

        // 商家接单时间只对订单类型 "1" 和 "4" 显示
        if (OrderType.WAIMAI.getType().equals(result.getOrderType()) || OrderType.PinTuan.getType().equals(result.getOrderType())) {
            lin_shopAcceptTime.setVisibility(View.VISIBLE);
        } else {
            lin_shopAcceptTime.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the goods rows from scratch: removeAllViews runs first so a second call does not
     * stack rows, then one view_order_goods row is inflated per item with its name, quantity and
     * spec; a null goods list leaves the area empty.
     */
    private void setOrderInfo(OrderInfoBean orderInfo) {
        orderNumberTv.setText(orderInfo.getOrderCode());
        logisticNumberTv.setText(orderInfo.getLogisticsCode());

        goodsLayout.removeAllViews();
        List<GoodsBean> goods = orderInfo.getGoods();
        if (goods != null) {
            for (GoodsBean good : goods) {
                // Inflated with goodsLayout as parent but not attached, so the row gets that
                // parent's layout params and is added explicitly below.
                View goodView = getLayoutInflater().inflate(R.layout.view_order_goods, goodsLayout, false);
                TextView nameTv = (TextView) goodView.findViewById(R.id.goods_name_tv);
                nameTv.setText(good.getGoodsName());
                TextView countTv = (TextView) goodView.findViewById(R.id.goods_number_tv);
                countTv.setText(good.getQuantity());
                TextView skuTv = (TextView) goodView.findViewById(R.id.goods_sku_tv);
                skuTv.setText(good.getSpec());
                goodsLayout.addView(goodView);
            }
        }
    }
}
