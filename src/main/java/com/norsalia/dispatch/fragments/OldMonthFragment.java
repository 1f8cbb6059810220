/*
 * Fetches one set of rider statistics from the server and shows it in a grid of text views.
 * initData calls getData, which shows a loading indicator and posts the request. The OkHttp
 * callback runs off the main thread, so it only parses the reply and passes the outcome to
 * mHandler as a message. The handler hides the loading indicator, shows the figures or an error
 * toast, and drops any message that arrives after the fragment's view is gone.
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

public class OldMonthFragment extends BaseFragment {
    @BindView(R.id.finish_num)
    TextView finishNum;
    @BindView(R.id.finish_rank)
    TextView finishRank;
    @BindView(R.id.on_time)
    TextView onTime;
    @BindView(R.id.on_time_rank)
    TextView onTimeRank;
    @BindView(R.id.zhineng_num)
    TextView zhinengNum;
    @BindView(R.id.news_number)
    TextView newsNumber;
    @BindView(R.id.pick_num)
    TextView pickNum;
    @BindView(R.id.news_number5)
    TextView newsNumber5;
    @BindView(R.id.people_num)
    TextView peopleNum;
    @BindView(R.id.waimaiNumTv)
    TextView waimaiNumTv;
    @BindView(R.id.paotuiNumTv)
    TextView paotuiNumTv;
    @BindView(R.id.errorOrderTv)
    TextView errorOrderTv;
    /**
     * Message codes shared by the network callback and the handler; only these two values are
     * handled.
     */
    private static final int INFO_SUCCESS = 0X01;
    private static final int INFO_FAIL = 0X02;


    /**
     * Created without a looper argument, the handler uses the looper of the thread that builds the
     * fragment, so view updates in handleMessage run on that thread and not on OkHttp's callback
     * thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the view is destroyed is dropped.
            if (getView() == null){
                return;
            }
            switch (msg.what){
                case INFO_SUCCESS:
                    hideLoading();
                    HistoryStatisticBean info = (HistoryStatisticBean) msg.obj;
                    // Calling equals on the constant means a reply with a null result code takes
                    // the else branch and shows its description as a toast.
                    if (ContactUitls.SUCCESS_CODE.equals(info.getResultcode())){
                        // A success code with no result body leaves the previous text in place;
                        // the loading indicator is still hidden above.
                        if (info.getResult() != null){
                            setDataInfo(info.getResult());
                        }
                    }else {
                        toast(info.getResultdesc());
                    }
                    break;
                case INFO_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };
    /**
     * Each field falls back to "--" when its value is null or empty, for example a finish number
     * of "12" shows "12" and a missing one shows "--".
     */
    private void setDataInfo(HistoryStatisticBean.ResultBean result) {
        if (result != null){
            finishNum.setText(!TextUtils.isEmpty(result.getFinishNumber())?result.getFinishNumber():"--");
            finishRank.setText(!TextUtils.isEmpty(result.getNumberRanking())?result.getNumberRanking():"--");
            // Only the punctuality ratio gets a suffix: "95" becomes "95%", while an empty value
            // still shows a bare "--".
            onTime.setText(!TextUtils.isEmpty(result.getPunctualityRatio())?(result.getPunctualityRatio()+"%"):"--");
            onTimeRank.setText(!TextUtils.isEmpty(result.getPunctualityRanking())?result.getPunctualityRanking():"--");
            zhinengNum.setText(!TextUtils.isEmpty(result.getSystemNumber())?result.getSystemNumber():"--");
            pickNum.setText(!TextUtils.isEmpty(result.getGrabNumber())?result.getGrabNumber():"--");
            peopleNum.setText(!TextUtils.isEmpty(result.getDispatchNumber())?result.getDispatchNumber():"--");
            waimaiNumTv.setText(!TextUtils.isEmpty(result.getwNumber())?result.getwNumber():"--");
            paotuiNumTv.setText(!TextUtils.isEmpty(result.getRunNumber())?result.getRunNumber():"--");
            errorOrderTv.setText(!TextUtils.isEmpty(result.getErrorNumber())?result.getErrorNumber():"--");
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yesterday;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Both possible outcomes end in a message whose handling hides the loading indicator shown
     * here, unless the view has been destroyed by then.
     */
    private void getData() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "3");

        String baseUrl = "http://dispatch-api.example/interface/cmd/";
        OkHttpUtils.getInstance().doPost(baseUrl, "historyOrder", "riderStatistic", params,  new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection-level failures reach this callback off the main thread, so it only
                // posts the failure code and leaves the views to the handler.
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx response is closed without reading its body and reported as a
                    // network failure.
                    if (response.isSuccessful()){
                        hideLoading();
                        // Reading the body as a string consumes it; an IOException while reading
                        // is caught below and also reported as a failure.
                        String result = response.body().string();
                        HistoryStatisticBean info = JSON.parseObject(result, HistoryStatisticBean.class);
                        Message message=mHandler.obtainMessage();
                        // A null parse result is sent as INFO_FAIL, so the handler never casts and
                        // reads a null bean in the success branch.
                        message.what=info != null ? INFO_SUCCESS : INFO_FAIL;
                        message.obj=info;
                        mHandler.sendMessage(message);
                    }else {
                        response.close();
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }

                } catch (IOException e) {
                    // Besides printing the stack trace, the failure is still posted so the loading
                    // indicator gets hidden.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INFO_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }
}
