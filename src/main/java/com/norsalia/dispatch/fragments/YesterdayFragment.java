/*
 * Shows one rider's order statistics. initData posts a request with type 1, and the OkHttp
 * callback parses the reply into a HistoryStatisticBean. It then hands that bean to mHandler as
 * INFO_SUCCESS or INFO_FAIL. The handler does nothing once the view is gone; otherwise it checks
 * the result code and either fills the bound TextViews through setDataInfo or shows a toast. Every
 * failure path, whether network, HTTP status, body read or null parse, ends in the same
 * bad-network toast, and the TextViews are written only from handleMessage.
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

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class YesterdayFragment extends BaseFragment {

    /**
     * Message codes passed from the network callback to mHandler; the handler's default branch
     * ignores any other what value.
     */
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;
    @BindView(R.id.finish_num)
    TextView finishNum;//完成单量（个）
    @BindView(R.id.finish_rank)
    TextView finishRank;//完成单量排行
    @BindView(R.id.on_time)
    TextView onTime;//准时率
    @BindView(R.id.on_time_rank)
    TextView onTimeRank;//准时率排行
    @BindView(R.id.zhineng_num)
    TextView zhinengNum;//系统分配单量
    @BindView(R.id.news_number)
    TextView newsNumber;
    @BindView(R.id.pick_num)
    TextView pickNum;//抢单量
    @BindView(R.id.news_number5)
    TextView newsNumber5;
    @BindView(R.id.people_num)
    TextView peopleNum;//调度单量（由调度员分配）
    @BindView(R.id.waimaiNumTv)
    TextView waimaiNumTv;//外卖单量
    @BindView(R.id.paotuiNumTv)
    TextView paotuiNumTv;//跑腿单量
    @BindView(R.id.errorOrderTv)
    TextView errorOrderTv;//出错单量


    @Override
    protected void initData() {
        getData();
    }


    /**
     * The loading indicator is shown before the request, and each branch of the callback below
     * ends with a message whose handling hides it again.
     */
    private void getData() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");

        OkHttpUtils.getInstance().doPost("http://dispatch-api.example/read_interface/cmd/", "historyOrder"
                , "riderStatistic", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result;
                    if (response.isSuccessful()) {
                        // Loading is also hidden again in INFO_SUCCESS. An IOException thrown
                        // while reading the body is caught below and posts INFO_FAIL.
                        hideLoading();
                        result = response.body().string();
                        // An empty body parses to null, which is sent as INFO_FAIL, since
                        // INFO_SUCCESS relies on a parsed bean.
                        HistoryStatisticBean bean = JSON.parseObject(result, HistoryStatisticBean.class);
                        // obtainMessage returns a pooled Message already targeted at mHandler, so
                        // sendMessage delivers it there; a null bean travels with INFO_FAIL but is
                        // never read.
                        Message message = mHandler.obtainMessage();
                        message.what = bean != null ? INFO_SUCCESS : INFO_FAIL;
                        message.obj = bean;
                        mHandler.sendMessage(message);
                    } else {
                        // The body is not read on this path, so it is closed here before the
                        // failure is reported.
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

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
    }

    @Override
    public void widgetClick(View v) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yesterday;
    }


    @Override
    public void initParms(Bundle parms) {
    }


    /**
     * Created with the no-argument constructor, so messages are handled on the looper of the
     * thread that builds the fragment, which is where the TextViews are updated.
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
                    HistoryStatisticBean historyStatisticBean = (HistoryStatisticBean) msg.obj;
                    String code = historyStatisticBean.getResultcode();
                    // Calling equals on the constant means a missing resultcode falls to the else
                    // branch and toasts resultdesc instead of throwing.
                    if (ContactUitls.SUCCESS_CODE.equals(code)) {
                        // A success code with no result object leaves the views showing whatever
                        // they already held.
                        if (historyStatisticBean.getResult() != null) {
                            setDataInfo(historyStatisticBean.getResult());
                        }
                    } else {
                        toast(historyStatisticBean.getResultdesc());
                    }
                    break;
                case INFO_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each field shows its server string, or "--" when the value is null or empty; only the
     * punctuality ratio gets a suffix, so "98" appears as "98%" while an empty ratio shows "--"
     * with no percent sign.
     */
    private void setDataInfo(HistoryStatisticBean.ResultBean result) {
        if (result != null) {
            finishNum.setText(!TextUtils.isEmpty(result.getFinishNumber()) ? result.getFinishNumber() : "--");//完成单量（个）
            finishRank.setText(!TextUtils.isEmpty(result.getNumberRanking()) ? result.getNumberRanking() : "--");//完成单量排行
            onTime.setText(!TextUtils.isEmpty(result.getPunctualityRatio()) ? result.getPunctualityRatio() + "%" : "--");//准时率
            onTimeRank.setText(!TextUtils.isEmpty(result.getPunctualityRanking()) ? result.getPunctualityRanking() : "--");//准时率排行
            zhinengNum.setText(!TextUtils.isEmpty(result.getSystemNumber()) ? result.getSystemNumber() : "--");//系统分配单量
            pickNum.setText(!TextUtils.isEmpty(result.getGrabNumber()) ? result.getGrabNumber() : "--");//自己抢单量
            peopleNum.setText(!TextUtils.isEmpty(result.getDispatchNumber()) ? result.getDispatchNumber() : "--");//调度单量（由调度员分配）
            waimaiNumTv.setText(!TextUtils.isEmpty(result.getwNumber()) ? result.getwNumber() : "--");//外卖单
            paotuiNumTv.setText(!TextUtils.isEmpty(result.getRunNumber()) ? result.getRunNumber() : "--");//跑腿单
            errorOrderTv.setText(!TextUtils.isEmpty(result.getErrorNumber()) ? result.getErrorNumber() : "--");//出错单量
        }
    }
}
