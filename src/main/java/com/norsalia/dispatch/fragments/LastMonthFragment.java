/*
 * Loads one rider statistics record from the server and shows it in TextViews inflated from
 * R.layout.fragment_yesterday. initData calls getData, which shows the loading indicator and posts
 * a request. The request's callback turns the outcome into a Message for mHandler. handleMessage
 * then either fills the views through setDataInfo or shows a toast. The TextView fields are
 * assigned by LastMonthFragment_ViewBinding, so they must be bound before a success message
 * reaches setDataInfo.
 */
package com.norsalia.dispatch.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.HistoryStatisticBean;
import com.norsalia.dispatch.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LastMonthFragment extends BaseFragment {

    /**
     * Package-private so the generated binding class can assign them by id; unbind sets them back
     * to null.
     */
    TextView finishNum;
    TextView finishRank;
    TextView onTime;
    TextView onTimeRank;
    TextView zhinengNum;
    TextView newsNumber;
    TextView pickNum;
    TextView newsNumber5;
    TextView peopleNum;
    TextView waimaiNumTv;
    TextView paotuiNumTv;
    TextView errorOrderTv;

    /**
     * Message codes sent from the request callback to mHandler. INFO_FAIL covers a transport
     * failure, a non-2xx response, an IOException while reading the body and a body that parses to
     * null.
     */
    private final static int INFO_SUCCESS = 1;
    private final static int INFO_FAIL = 2;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; view updates happen there rather than in the network callback.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the view is destroyed is dropped.
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
                case INFO_SUCCESS:
                    hideLoading();
                    // msg.obj is never null here: onResponse sends INFO_FAIL when the body
                    // parses to null.
                    HistoryStatisticBean bean = (HistoryStatisticBean) msg.obj;
                    // Views are filled only when the result code equals ContactUitls.SUCCESS_CODE
                    // and a result object is present; any other code shows the server's resultdesc
                    // and leaves the previous values on screen.
                    if (ContactUitls.SUCCESS_CODE.equals(bean.getResultcode())) {
                        if (bean.getResult() != null) {
                            setDataInfo(bean.getResult());
                        }
                    } else {
                        toast(bean.getResultdesc());
                    }
                    break;

                case INFO_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    private void setDataInfo(HistoryStatisticBean.ResultBean bean) {
        if(bean != null) {
            // TextUtils.isEmpty treats both null and "" as empty, so each field falls back to
            // "--"; for example, finishNumber "12" shows "12" and a missing finishNumber shows
            // "--".
            finishNum.setText(!TextUtils.isEmpty(bean.getFinishNumber()) ? bean.getFinishNumber() : "--");
            finishRank.setText(!TextUtils.isEmpty(bean.getNumberRanking()) ? bean.getNumberRanking() : "--");

            // Only the punctuality ratio gets a suffix: "95.5" is shown as "95.5%", while an empty
            // value stays "--" with no percent sign.
            onTime.setText(!TextUtils.isEmpty(bean.getPunctualityRatio()) ? (bean.getPunctualityRatio() + "%") : "--");
            onTimeRank.setText(!TextUtils.isEmpty(bean.getPunctualityRanking()) ? bean.getPunctualityRanking() : "--");

            zhinengNum.setText(!TextUtils.isEmpty(bean.getSystemNumber()) ? bean.getSystemNumber() : "--");
            pickNum.setText(!TextUtils.isEmpty(bean.getGrabNumber()) ? bean.getGrabNumber() : "--");
            peopleNum.setText(!TextUtils.isEmpty(bean.getDispatchNumber()) ? bean.getDispatchNumber() : "--");

            waimaiNumTv.setText(!TextUtils.isEmpty(bean.getwNumber()) ? bean.getwNumber() : "--");
            paotuiNumTv.setText(!TextUtils.isEmpty(bean.getRunNumber()) ? bean.getRunNumber() : "--");
            errorOrderTv.setText(!TextUtils.isEmpty(bean.getErrorNumber()) ? bean.getErrorNumber() : "--");
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id that LastMonthFragment_ViewBinding looks up, or binding
        // fails.
        return R.layout.fragment_yesterday;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * 获取统计信息
     */
    private void getData() {
        // The loading indicator is hidden on both the success and the failure message; an
        // IOException while reading the body sends the failure.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // The only request parameter is a fixed type of "2"; the other request details are passed
        // as arguments to doPost.
        params.put("type", "2");

        // The callback never touches views itself; each outcome is sent to mHandler as a message,
        // so the UI work runs on the handler's thread.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "historyOrder", "riderStatistic", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        // body().string() reads the whole body and can throw IOException, which
                        // the catch below turns into INFO_FAIL.
                        HistoryStatisticBean bean = JSON.parseObject(response.body().string(), HistoryStatisticBean.class);
                        Message msg = mHandler.obtainMessage();
                        // A null parse result is sent as INFO_FAIL, which is why the success
                        // branch of the handler can cast and use msg.obj directly.
                        msg.what = bean != null ? INFO_SUCCESS : INFO_FAIL;
                        msg.obj = bean;
                        mHandler.sendMessage(msg);

                    } else {
                        // The body of a non-2xx response is never read, so the response is closed
                        // explicitly to release it.
                        response.close();
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INFO_FAIL);
                }

            }
        });
    }

}
