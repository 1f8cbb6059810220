/*
 * Shows the rider's bill history as a list of months and opens the daily breakdown for a tapped
 * month. doBusiness and the error layout's retry button both call getBillList, which posts the
 * monthly query through OkHttpUtils. The OkHttp callback runs off the main thread, so it only
 * parses the JSON and posts a message to mHandler. mHandler was created on the main thread and
 * updates the views there. errorLayout switches the screen between loading, content, empty and
 * error states.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.BillListRecyclerAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.BillBean;
import com.norsalia.dispatch.beans.BillMonthBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.ItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//对账单
public class BillAllAct extends BaseActivity {

    /**
     * Message codes shared by the network callback and mHandler; the callback sets them and
     * handleMessage switches on them.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    @BindView(R.id.back_iv)
    ImageView backIv;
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
     * Holds the month list from the latest successful response; it is replaced on each success.
     */
    private List<BillBean> billBeans;
    /**
     * Created on the first non-empty result; later results go to loadMore on this same instance
     * instead of building a new adapter.
     */
    private BillListRecyclerAdapter mAdapter;
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views that the background callback must not.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    hideLoading();
                    BillMonthBean bean = (BillMonthBean) msg.obj;
                    // An HTTP success is not enough: any result code other than SUCCESS_CODE shows
                    // the error state.
                    if (ContactUitls.SUCCESS_CODE.equals(bean.getResultcode())) {
                        billBeans = bean.getResult().getList();
                        // A null or zero-length list shows the empty state instead of the list.
                        if (billBeans != null && billBeans.size() > 0) {
                            errorLayout.showSuccess();
                            if (mAdapter == null) {
                                mAdapter = new BillListRecyclerAdapter(mContext, billBeans);
                                mAdapter.setOnItemClickListener(new BillListRecyclerAdapter.OnDateClickListener() {
                                    @Override
                                    public void onDateClick(String year, String month) {
                                        Intent intent = new Intent(BillAllAct.this, BillDayAct.class);
                                        // BillDayAct splits this value on "-", so a month label
                                        // like 5月 under its year becomes year-5 with the 月 suffix
                                        // removed.
                                        intent.putExtra("time", year + "-" + month.replace("月", ""));
                                        startActivity(intent);
                                    }
                                });
                                recyclerView.setAdapter(mAdapter);
                            } else {
                                mAdapter.loadMore(billBeans);
                            }
                        } else {
                            errorLayout.showEmpty();
                        }
                    } else {
                        errorLayout.showError();
                    }
                    break;
                case GET_DATA_FAIL:
                    // Reached on a network failure, a non-2xx status or a body read error; all
                    // three look the same to the user.
                    hideLoading();
                    errorLayout.showError();
                    break;
            }
        }
    };

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int getLayout() {
        return R.layout.bill_all_act;
    }

    @Override
    public void initView(View view) {
        titleTv.setText("全部历史订单");
        // The activity is the click listener, so taps on the back icon arrive in widgetClick
        // below.
        backIv.setOnClickListener(this);

        // Links the state layout to contentLl so its showSuccess, showEmpty and showError calls
        // switch against the list area.
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the first load, including the error layout's own loading state.
                getBillList(true, true);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // Draws a vertical 1dp divider in color_f2f2f2 between rows; dip2px converts the dp value
        // to pixels for this screen.
        recyclerView.addItemDecoration(new ItemDecoration(
                LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2),
                Tools.dip2px(mContext, 1)));
    }

    /**
     * showErrorLoading additionally puts errorLayout into its loading state on top of the loading
     * indicator.
     */
    private void getBillList(boolean refresh, boolean showErrorLoading) {
        showLoading();
        if (showErrorLoading) errorLayout.showLoading();
        // The request carries no fields of its own; the module and command names passed to doPost
        // select the monthly bill query.
        HashMap<String, String> params = new HashMap<>();

        OkHttpUtils.getInstance().doPost("http://read.backend.example/read_interface/cmd/", "historyOrder", "queryRiderBillByMonth", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx response is closed here without reading its body, then reported as
                    // a failure.
                    if (response.isSuccessful()) {
                        hideLoading();
                        // The body can be read only once; it is consumed here and parsed into
                        // BillMonthBean before being handed to the main thread.
                        BillMonthBean bean = JSON.parseObject(response.body().string(), BillMonthBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = GET_DATA_SUCCESS;
                        message.obj = bean;
                        mHandler.sendMessage(message);
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }
                } catch (IOException e) {
                    // A failure while reading the body is treated like a network failure.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // First load when the screen starts.
        getBillList(true, true);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
