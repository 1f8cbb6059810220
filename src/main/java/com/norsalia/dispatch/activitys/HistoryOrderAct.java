/*
 * Shows the courier's history orders for one chosen order type as a paged list. doBusiness makes
 * the first request through getOrderList, which posts the order type and page number with
 * OkHttpUtils. The OkHttp callback does no view work: it passes either the parsed
 * HistoryResultBean or a failure code to mHandler, and handleMessage then sets the state of
 * errorLayout and fills the RecyclerView. The shared fields page, orderType and
 * historyListRecyclerAdapter carry paging state between requests. A refresh resets page and the
 * adapter, and each non-empty success advances page. Tapping the title opens a popup that switches
 * the order type and reloads from the first page.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.zhouwei.library.CustomPopWindow;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.HistoryListRecyclerAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.HistoryListBean;
import com.norsalia.dispatch.beans.HistoryResultBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 描述：历史订单
 */

public class HistoryOrderAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * what codes for the messages the network callback sends to mHandler.
     */
    private static final int GET_DATA_SUCCESS = 1;   //请求成功
    private static final int GET_DATA_FAIL = 2;      //请求失败

    /**
     * A null value tells handleMessage to build a new adapter and attach it; otherwise it appends
     * the page through loadMore.
     */
    private HistoryListRecyclerAdapter historyListRecyclerAdapter;

    /**
     * Sent as the request's order type and, when a date is clicked, passed on to
     * HistoryOrderListAct.
     */
    private OrderType orderType = OrderType.WAIMAI;//外卖
    /**
     * Built on the first title tap and reused after that.
     */
    private CustomPopWindow popWindow;

    /**
     * Next page to request. After a refresh and two non-empty responses it is 3.
     */
    private int page = 1;
    /**
     * Holds only the list from the latest successful response and is replaced each time.
     */
    private List<HistoryListBean> orderBeans = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.act_history_order;
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        setSheetStatusBar(R.color.color_333333);
        titleTv.setText(R.string.history_order);
        backTv.setText(R.string.me);
        // widgetClick switches on these view ids.
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        titleTv.setOnClickListener(this);

        errorLayout.bindView(contentLl);
        // Retry reloads from page 1 with the loading state shown, using whichever order type is
        // currently selected.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrderList(true, true, orderType);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Item changes do not change the RecyclerView's own size, so it can skip relayout of
        // itself.
        recyclerView.setHasFixedSize(true);
        // Vertical divider of 1dp drawn in color_f2f2f2 between rows.
        recyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 1)));
    }

    @Override
    public void doBusiness(Context context) {
        getOrderList(true, true, orderType);
    }

    /**
     * ifRefresh restarts paging and drops the adapter, so the next success replaces the list
     * instead of appending. ifShowLoading puts errorLayout into its loading state first. Every
     * caller in this class passes true for both.
     */
    private void getOrderList(boolean ifRefresh, boolean ifShowLoading, OrderType type) {
        if (ifRefresh) {
            page = 1;
            // Without this, the first page of a new order type would be appended after the rows of
            // the old type.
            historyListRecyclerAdapter = null;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("orderType", type.getType());
        // The value is read when the request is built, so a refresh sends "1".
        map.put("page", String.valueOf(page));
        if (ifShowLoading) errorLayout.showLoading();

        // Success and failure both go through mHandler, so views are only touched in
        // handleMessage.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "historyOrder", "queryHistoryOrderCount", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx response has its body closed and counts as a failure. A 2xx body
                    // is read as a string and parsed by fastjson.
                    if (response.isSuccessful()) {
                        String data = response.body().string();
                        Log.i("test2", data);
                        HistoryResultBean resultBean = JSON.parseObject(data, HistoryResultBean.class);
                        // obtainMessage returns a pooled Message already aimed at mHandler, so
                        // sendToTarget delivers it there.
                        Message message = mHandler.obtainMessage();
                        message.what = GET_DATA_SUCCESS;
                        message.obj = resultBean;
                        message.sendToTarget();
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
            case R.id.back_iv:
                finish();
                break;
            case R.id.title_tv:
                // The option listeners call popWindow.dissmiss(). This works because the field is
                // assigned below before the popup is ever shown, so it is set before any option
                // can be tapped.
                if (popWindow == null) {
                    View view = mInflater.inflate(R.layout.view_history_order_type, null);
                    TextView waimaiOrderTv = (TextView) view.findViewById(R.id.waimaiOrderTv);
                    TextView paotuiOrderTv = (TextView) view.findViewById(R.id.paotuiOrderTv);
                    TextView pintuanOrderTv = (TextView) view.findViewById(R.id.pintuanOrderTv);
                    // Each option sets orderType, reloads from page 1, shows the type's name as
                    // the title and closes the popup.
                    waimaiOrderTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            orderType = OrderType.WAIMAI;
                            getOrderList(true, true, orderType);
                            titleTv.setText(orderType.getTypeName());
                            popWindow.dissmiss();
                        }
                    });
                    paotuiOrderTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            orderType = OrderType.PAOTUI;
                            getOrderList(true, true, orderType);
                            titleTv.setText(orderType.getTypeName());
                            popWindow.dissmiss();
                        }
                    });
                    pintuanOrderTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            orderType = OrderType.PinTuan;
                            getOrderList(true, true, orderType);
                            titleTv.setText(orderType.getTypeName());
                            popWindow.dissmiss();
                        }
                    });

                    popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(view)
                            .create();
                }
                // Drops the popup below the title, shifted 25dp left and 10dp down.
                popWindow.showAsDropDown(titleTv, -Tools.dip2px(mContext, 25), Tools.dip2px(mContext, 10));
                break;
        }
    }

    /**
     * Created with no looper argument, so it uses the looper of the thread that constructs the
     * activity. handleMessage therefore runs there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    hideLoading();
                    HistoryResultBean result = (HistoryResultBean) msg.obj;

                    // Any result code other than SUCCESS_CODE shows the error state, even if the
                    // response was 2xx.
                    if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                        //有数据时
                        orderBeans = result.getResult().getList();
                        // A null or empty list shows the empty state and leaves page unchanged, so
                        // the same page would be requested again.
                        if (orderBeans != null && orderBeans.size() > 0) {
                            errorLayout.showSuccess();
                            page++;

                            // The first page after a refresh creates the adapter and attaches it.
                            // Later pages go to loadMore.
                            if (historyListRecyclerAdapter == null) {
                                historyListRecyclerAdapter = new HistoryListRecyclerAdapter(mContext, orderBeans);
                                historyListRecyclerAdapter.setOnItemClickListener(new HistoryListRecyclerAdapter.OnDateClickListener() {
                                    @Override
                                    public void onDateClick(String historyMonth, String historyDate) {
                                        Intent intent = new Intent(HistoryOrderAct.this, HistoryOrderListAct.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("historyMonth", historyMonth);
                                        bundle.putString("historyDate", historyDate);
                                        // orderType is read at click time, so it reflects the
                                        // latest popup choice.
                                        bundle.putSerializable("orderType", orderType);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });

                                recyclerView.setAdapter(historyListRecyclerAdapter);
                            } else {
                                historyListRecyclerAdapter.loadMore(orderBeans);
                            }
                        } else {
                            //无数据时
                            errorLayout.showEmpty();
                        }
                    } else {
                        errorLayout.showError();
                    }
                    break;
                // Covers network errors, non-2xx responses and unreadable bodies.
                case GET_DATA_FAIL:
                    errorLayout.showError();
                    break;
            }
        }
    };

}
