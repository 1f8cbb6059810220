/*
 * Fetches history entries for the month, date and order type received in the intent and lists them
 * in a RecyclerView. initParms reads those extras and builds the title text. doBusiness then calls
 * getOrderList, whose HTTP callback hands either a parsed DistanceResultBean or a failure code to
 * mHandler. mHandler fills or extends the adapter and switches errorLayout between its loading,
 * success, empty and error states, using page to tell the first load from later ones. The
 * right-hand title text swaps this screen for the order-list screen with the same parameters.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.DistanceRecyclerAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.DistanceBean;
import com.norsalia.dispatch.beans.DistanceResultBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HistoryDistanceAct extends BaseActivity {
    /**
     * Message codes from the HTTP callback to mHandler.
     */
    private static final int GET_DATA_SUCCESS=1;
    private static final int GET_DATA_FAIL   =2;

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
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * Null until the first successful non-empty load. While it is null the next result builds a
     * new adapter; otherwise results are appended.
     */
    private DistanceRecyclerAdapter historyListRecyclerAdapter;
    private OrderType orderType=OrderType.WAIMAI;
    private String historyMonth="";
    private String historyDate="";
    private String formatDate="";
    /**
     * Starts at 1 and rises by one after each non-empty result. While it is still 1, failures and
     * empty results use errorLayout instead of a toast.
     */
    private int page=1;
    /**
     * Holds only the most recent batch from the server, not the whole list.
     */
    private List<DistanceBean> orderBeans=new ArrayList<>();

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }


    @Override
    public int getLayout() {
        return R.layout.act_history_order;
    }

    @Override
    public void initView(View view) {
        // formatDate is still empty here unless initParms has already parsed historyDate.
        titleTv.setText(formatDate);
        backTv.setText(R.string.history_order);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        titleTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        rightTv.setText(R.string.order_list);
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads from the first page and shows the loading state again.
                getOrderList(true, true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void initParms(Bundle parms) {
        Bundle bundle=getIntent().getExtras();
        historyMonth=bundle.getString("historyMonth");
        historyDate=bundle.getString("historyDate");
        if(historyDate!=null){
            // Splits on '-' and uses only the first two parts, so parts A and B give "A月B日". Fewer
            // than two parts leave the title empty.
            String[] date=historyDate.split("-");
            if(date.length>1){
                formatDate=String.format("%s月%s日", date[0],date[1]);
            }
        }
        orderType = (OrderType)bundle.getSerializable("orderType");
    }

    @Override
    public void doBusiness(Context mContext) {
        getOrderList(true, true);
    }

    private void getOrderList(boolean isRefresh, boolean isShowLoadingLayout){
        // A refresh drops the adapter, so the next success builds a new one instead of appending
        // to old rows.
        if (isRefresh) {
            page = 1;
            historyListRecyclerAdapter = null;
        }
        showLoading();
        Map<String, String> mapParams    = new HashMap<>();
        mapParams.put("historyMonth",historyMonth);
        mapParams.put("historyDate",historyDate);
        mapParams.put("orderType",orderType.getType());
        // The full loading layout appears only when asked for, while the loading indicator from
        // showLoading appears on every call.
        if (isShowLoadingLayout) {
            errorLayout.showLoading();
        }
        OkHttpUtils.getInstance().doPost("http://read.dispatch.example/xtwl_read_interface/cmd/", "historyOrder", "queryHistoryByDistance", mapParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HistoryDistanceAct.this.mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        DistanceResultBean distanceResultBean = JSON.parseObject(response.body().string(), DistanceResultBean.class);
                        Message mess = HistoryDistanceAct.this.mHandler.obtainMessage();
                        mess.what = GET_DATA_SUCCESS;
                        mess.obj = distanceResultBean;
                        // Sends the message to mHandler, the handler it was obtained from.
                        mess.sendToTarget();
                    } else {
                        response.close();
                        HistoryDistanceAct.this.mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    HistoryDistanceAct.this.mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.right_tv:
                Intent intent = new Intent(this, HistoryOrderListAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("historyMonth", historyMonth);
                bundle.putString("historyDate", historyDate);
                bundle.putSerializable("orderType", orderType);
                intent.putExtras(bundle);
                // Finishing here makes the order list replace this screen instead of stacking on
                // it, so back does not return here.
                startActivity(intent);
                finish();
                break;
        }
    }

    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_DATA_SUCCESS:
                    HistoryDistanceAct.this.hideLoading();
                    // Shown before the result code is checked; showEmpty or showError below
                    // overrides it when needed.
                    HistoryDistanceAct.this.errorLayout.showSuccess();
                    DistanceResultBean distanceResultBean=(DistanceResultBean)msg.obj;
                    if(ContactUitls.SUCCESS_CODE.equals(distanceResultBean.getResultcode())){
                        orderBeans = distanceResultBean.getResult().getList();
                        if(orderBeans==null || orderBeans.size()==0){
                          if (page == 1) {
                             errorLayout.showEmpty();
                          }
                        }else{
                            // Example: a first load returning 10 rows moves page from 1 to 2 and
                            // creates the adapter. A later non-empty load moves page to 3 and
                            // appends the rows with loadMore.
                            page++;
                            if (historyListRecyclerAdapter == null) {
                                historyListRecyclerAdapter = new DistanceRecyclerAdapter(mContext, orderBeans);
                                recyclerView.setAdapter(historyListRecyclerAdapter);
                            } else {
                                historyListRecyclerAdapter.loadMore(orderBeans);
                            }
                        }
                    }else{
                        if (page == 1) {
                            errorLayout.showError();
                        }
                    }
                    break;
                case GET_DATA_FAIL:
                    HistoryDistanceAct.this.hideLoading();
                    // After at least one page has loaded, a failure leaves errorLayout as it is
                    // and only shows a toast.
                    if (page == 1) {
                        errorLayout.showError();
                    } else {
                        HistoryDistanceAct.this.toast(R.string.bad_network);
                    }
                    break;
            }
        }
    };
}
