/*
 * Shows one month's bill broken down by day. The "time" extra set by BillAllAct supplies the
 * month. initView reads the extra and builds the title from it. doBusiness then calls getBillDay,
 * which sends the same value as a request parameter. The OkHttp callback parses the reply on a
 * background thread and posts it to mHandler, which fills the list or shows a toast.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.BillDayAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.BillDayBean;
import com.norsalia.dispatch.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//月账单 的详情  日累计账单
public class BillDayAct extends BaseActivity {
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;
    @BindView(R.id.bill_rv)
    RecyclerView billRv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * A "year-month" string from the intent; it drives both the title and the request.
     */
    private String time;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message, so the loading indicator is cleared on success and on
            // failure alike.
            hideLoading();
            switch (msg.what) {
                case INFO_SUCCESS:
                    BillDayBean bean = (BillDayBean) msg.obj;
                    if (ContactUitls.SUCCESS_CODE.equals(bean.getResultcode())) {
                        // A success code with no result leaves the list untouched and shows
                        // nothing.
                        if (bean.getResult() != null) {
                            setBillDayInfo(bean.getResult());
                        }
                    } else {
                        // Shows the server's own description for a non-success code.
                        toast(bean.getResultdesc());
                    }
                    break;
                case INFO_FAIL:
                    toast(R.string.bad_network);
                    break;
            }
        }
    };
    private BillDayAdapter mAdapter;

    //设置数据
    private void setBillDayInfo(BillDayBean.ResultBean bean) {
        // Only the first result is applied; once the adapter exists, later calls leave the list as
        // it is.
        if (mAdapter == null) {
            mAdapter = new BillDayAdapter(mContext, bean.getList());
            billRv.setAdapter(mAdapter);
        }
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bill_detail;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        // Expects "Y-M" as built by BillAllAct; split gives ["Y", "M"] and the title becomes
        // "Y年M月".
        time = getIntent().getStringExtra("time");
        String[] dateInfo = time.split("-");
        // Without a "-" the split yields one part and the title is left unchanged.
        if (dateInfo.length > 1) {
            titleTv.setText(String.format("%s年%s月", dateInfo[0], dateInfo[1]));
        }

        billRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void doBusiness(Context mContext) {
        getBillDay();
    }

    //请求接口
    private void getBillDay() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // The server selects the month's days from this value.
        params.put("time", time);

        OkHttpUtils.getInstance().doPost("http://read.backend.example/read_interface/cmd/", "historyOrder", "queryRiderBillByDays", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        // Reads the body once and parses it into BillDayBean before passing it to
                        // the main thread.
                        BillDayBean bean = JSON.parseObject(response.body().string(), BillDayBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = INFO_SUCCESS;
                        message.obj = bean;
                        mHandler.sendMessage(message);
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException e) {
                    // A body read error reaches the user as the bad-network toast.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INFO_FAIL);
                }
            }
        });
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
