/*
 * Fetches one statistics summary for the rider and fills eleven text views with its counts,
 * rankings and on-time ratio. initParms may set the statistics type, which defaults to 1; initData
 * calls getData, which posts the type to the historyOrder riderStatistic command. The OkHttp
 * callback parses the reply with fastjson and posts INFO_SUCCESS or INFO_FAIL to mHandler. On
 * success the handler passes the result to setDataInfo or toasts the server's description.
 */
package com.norsalia.dispatch.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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

public class CountFragment extends BaseFragment{

    /**
     * Package-private so that CountFragment_ViewBinding can fill and clear them.
     */
    TextView tv_finish_number;
    TextView tv_number_ranking;
    TextView tv_punctuality_rank;
    TextView tv_w_number;
    TextView tv_r_number;
    TextView tv_error_number;
    TextView tv_grab_number;
    TextView tv_dispatch_number;
    TextView tv_punctuality_ratio;
    TextView tv_p_number;
    TextView tv_z_number;

    /**
     * Message codes sent from the network callback to mHandler.
     */
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;

    private int type=1; //统计类型

    @Override
    public void initParms(Bundle parms) {
        // A Bundle without the type key leaves the statistics type at 1.
        type = parms.getInt("type",1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_count;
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
     * Every value falls back to the text 0 when it is null or empty, so no label is left blank; a
     * null resultBean changes nothing. For example, a punctuality ratio of 95.5 shows as 95.5%,
     * and an absent one as 0%.
     */
    public void setDataInfo(HistoryStatisticBean.ResultBean resultBean) {
        if(resultBean!=null){
            //完成订单数
            String finishNumber = TextUtils.isEmpty(resultBean.getFinishNumber()) ?"0":resultBean.getFinishNumber();
            tv_finish_number.setText(finishNumber);
            //订单量排名
            String numberRanking = TextUtils.isEmpty(resultBean.getNumberRanking()) ?"0":resultBean.getNumberRanking();
            // Rankings get a label prefix, so an empty ranking reads as the prefix followed by 0.
            tv_number_ranking.setText("订单量排名："+numberRanking);
            //准时率排名
            String punctualityRanking = TextUtils.isEmpty(resultBean.getPunctualityRanking()) ?"0":resultBean.getPunctualityRanking();
            tv_punctuality_rank.setText("准时率排名："+punctualityRanking);
            String wNumber = TextUtils.isEmpty(resultBean.getwNumber()) ?"0":resultBean.getwNumber();
            tv_w_number.setText(wNumber);
            String runNumber = TextUtils.isEmpty(resultBean.getRunNumber()) ?"0":resultBean.getRunNumber();
            tv_r_number.setText(runNumber);
            //错单数
            String errorNumber = TextUtils.isEmpty(resultBean.getErrorNumber()) ?"0":resultBean.getErrorNumber();
            tv_error_number.setText(errorNumber);
            //抢单数
            String grabNumber = TextUtils.isEmpty(resultBean.getGrabNumber()) ?"0":resultBean.getGrabNumber();
            tv_grab_number.setText(grabNumber);
            //派单数
            String dispatchNumber = TextUtils.isEmpty(resultBean.getDispatchNumber()) ?"0":resultBean.getDispatchNumber();
            tv_dispatch_number.setText(dispatchNumber);
            //准时率
            String punctualityRatio = TextUtils.isEmpty(resultBean.getPunctualityRatio()) ?"0":resultBean.getPunctualityRatio();
            tv_punctuality_ratio.setText(punctualityRatio+"%");
            String groupNumber = TextUtils.isEmpty(resultBean.getGroupNumber()) ?"0":resultBean.getGroupNumber();
            tv_p_number.setText(groupNumber);
            //系统派单数
            String systemNumber = TextUtils.isEmpty(resultBean.getSystemNumber()) ?"0":resultBean.getSystemNumber();
            tv_z_number.setText(systemNumber);
        }
    }

    private void getData() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // The type is sent as decimal text; for example, 1 becomes "1".
        params.put("type",""+type);
        OkHttpUtils.getInstance().doPost("http://read.api.example/xtwl_read_interface/cmd/", "historyOrder", "riderStatistic", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String string = response.body().string();
                        // Logs the raw reply body under the tag test2 before parsing.
                        Log.i("test2",string);
                        HistoryStatisticBean historyStatisticBean = JSON.parseObject(string, HistoryStatisticBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = INFO_SUCCESS;
                        msg.obj = historyStatisticBean;
                        mHandler.sendMessage(msg);
                    } else {
                        // A non-2xx status reports failure without reading the body.
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Created without a Looper, so messages are handled on the looper of the thread that
     * constructs the fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case INFO_SUCCESS:
                    hideLoading();
                    HistoryStatisticBean historyStatisticBean = (HistoryStatisticBean) msg.obj;
                    // A success code with a null result leaves the views as they were; any other
                    // code toasts the server's description.
                    if (ContactUitls.SUCCESS_CODE.equals(historyStatisticBean.getResultcode())) {
                        if(historyStatisticBean.getResult()!=null){
                            setDataInfo(historyStatisticBean.getResult());
                        }
                    }else{
                        toast(historyStatisticBean.getResultdesc());
                    }
                    break;
                // Failure only hides the spinner and shows the bad-network toast; the text views
                // keep their previous values.
                case INFO_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }

        }
    };



}
