/*
 * Shows one day's history orders fetched from the server. initParms reads the month, date and
 * order type from the launching intent's extras, initView sets up the title bar, error layout and
 * list, and doBusiness makes the first getOrder call. getOrder posts the month and date, and its
 * OkHttp callback passes either the parsed OrderListResultBean or a failure code to mHandler,
 * which updates the views. page and historyListAdapter are shared by getOrder and the handler: a
 * refresh resets both, and the handler builds the adapter on the first non-empty result and
 * appends to it afterwards. The right title button closes this screen and opens HistoryDistanceAct
 * with the same extras.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.OneDayHistoryListAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.OrderListBean;
import com.norsalia.dispatch.beans.OrderListResultBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HistoryOrderListAct extends BaseActivity {
    /**
     * Starts at 1 and is reset to 1 on refresh, and the handler increments it after each non-empty
     * result. While page is still 1 the handler treats nothing as shown yet, so empty and error
     * states go to errorLayout instead of a toast.
     */
    private int page = 1;
    /**
     * Overwritten in initParms by the "orderType" extra, which is passed on unchanged to
     * HistoryDistanceAct.
     */
    private OrderType orderType = OrderType.ALL;
    private String historyMonth = "";
    private String historyDate = "";
    /**
     * Title text built from historyDate; it stays empty when the date is null or contains no "-".
     */
    private String formatDate = "";

    /**
     * Message codes for mHandler. GET_DATA_* are sent by getOrder's callback, and the public
     * PICK_* codes are handled in the same switch.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    public static final int PICK_SUCCESS =3;
    public static final int PICK_FAIL = 4;

    /**
     * Holds only the latest page. The handler replaces it with each response's list, and any
     * appending is done by the adapter's loadMore.
     */
    private List<OrderListBean> orderBeans = new ArrayList<>();

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;

    private OneDayHistoryListAdapter historyListAdapter;


    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_history_day_order;
    }

    @Override
    public void initParms(Bundle parms) {
        Bundle bundle = getIntent().getExtras();
        // getExtras() is dereferenced directly, so the activity must be started with extras; a
        // missing date extra becomes null here and is then sent as-is in getOrder.
        historyMonth = bundle.getString("historyMonth");
        historyDate = bundle.getString("historyDate");
        if(historyDate != null){
            // Example: "3-15" splits into ["3","15"] and gives the title "3月15日". A value without
            // "-" yields a single part and leaves formatDate empty.
            String[] dateInfo = historyDate.split("-");
            if(dateInfo.length > 1){
                formatDate = String.format("%s月%s日",dateInfo[0],dateInfo[1]);
            }
        }
        orderType = (OrderType) bundle.getSerializable("orderType");

    }

    @Override
    public void initView(View view) {
        titleTv.setText(formatDate);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);

        backTv.setText(R.string.history_order);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.dispatch_distance);
        rightTv.setOnClickListener(this);
        // Removes all four compound drawables from the title so only the date text is shown.
        titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // errorLayout switches between loading, empty, error and the bound content view. Its retry
        // button reloads from page 1 with the loading layout shown.
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrder(true, true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // Vertical list decoration in color f2f2f2, with its 15dp size converted to pixels by
        // Tools.dip2px.
        recyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 15)));

    }

    @Override
    public void doBusiness(Context mContext) {
        getOrder(true,true);
    }

    /**
     * Built with the no-argument Handler constructor during activity construction, so it is tied
     * to the main thread's Looper. Every case below therefore runs on the UI thread even when the
     * network callback posts from another thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    hideLoading();
                    errorLayout.showSuccess();
                    OrderListResultBean resultBean = (OrderListResultBean) msg.obj;
                    // A non-success result code shows the error layout only on the first page; on
                    // later pages the list is left as it is with no message.
                    if (ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())) {
                        orderBeans = resultBean.getResult().getList();
                        // A non-empty page advances page. The first one creates the adapter with
                        // the response's info and both click handlers, and later ones are appended
                        // through loadMore.
                        if (orderBeans != null && orderBeans.size() > 0) {
                            page++;
                            if (historyListAdapter == null) {
                                historyListAdapter = new OneDayHistoryListAdapter(mContext, orderBeans,resultBean.getResult().getInfo());
                                historyListAdapter.setOnItemClickListener(new OneDayHistoryListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(String logisticsId) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("logisticsId", logisticsId);
                                        startActivity(HistoryOrderDetailAct.class,bundle);
                                    }
                                });
                                historyListAdapter.setOncall(new OneDayHistoryListAdapter.Oncall() {
                                    @Override
                                    public void click(String mobile) {
                                      Tools.callPhone(HistoryOrderListAct.this,mobile);
                                    }
                                });
                                recyclerView.setAdapter(historyListAdapter);

                            } else {
                                historyListAdapter.loadMore(orderBeans);
                            }
                        } else {
                            // An empty first page shows the empty state and hides the distance
                            // button; an empty later page changes nothing.
                            if(page == 1){
                                errorLayout.showEmpty();
                                rightTv.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        if(page == 1){
                            errorLayout.showError();
                        }
                    }
                    break;
                case GET_DATA_FAIL:
                    hideLoading();
                    // On a network failure the first page gets the full error layout, but once
                    // data is on screen only a toast is shown.
                    if(page == 1){
                        errorLayout.showError();
                    }else{
                        toast(R.string.bad_network);
                    }

                    break;
                case PICK_SUCCESS:
                    hideLoading();
                    ResultBean bean = (ResultBean) msg.obj;
                    if(ContactUitls.SUCCESS_CODE.equals(bean.getResultcode())){
                        toast(bean.getResultdesc());
                        // Calls the adapter directly, so this case assumes a list has already been
                        // loaded and historyListAdapter is set.
                        historyListAdapter.notifyDataSetChanged();
                    }else{
                        toast(bean.getResultdesc());
                    }
                    break;
                case PICK_FAIL:
                    toast("抢单失败");
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * isRefresh drops the adapter so the next success builds a new one instead of appending.
     * isShowLoadingLayout also puts errorLayout into its loading state, in addition to
     * showLoading.
     */
    private void getOrder(boolean isRefresh, boolean isShowLoadingLayout) {
        if (isRefresh) {
            page = 1;
            historyListAdapter = null;
        }
       showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("historyMonth", historyMonth);
        params.put("historyDate", historyDate);
        if (isShowLoadingLayout) {
            errorLayout.showLoading();
        }
        // Posts historyMonth and historyDate to the read endpoint, using command group
        // "historyOrder" and method "queryHistoryOrderList".
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "historyOrder", "queryHistoryOrderList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx response closes the body and reports GET_DATA_FAIL, and so does an
                    // IOException while reading the body.
                    if (response.isSuccessful()) {
                        String data = response.body().string();
                        Log.i("test2", data);
                        OrderListResultBean resultBean = JSON.parseObject(data, OrderListResultBean.class);

                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_DATA_SUCCESS;
                        msg.obj = resultBean;
                        msg.sendToTarget();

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
            case R.id.back_tv://返回
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                // Finishes this screen, then opens HistoryDistanceAct with the same month, date
                // and order type.
                finish();
                Bundle bundle = new Bundle();
                bundle.putString("historyMonth",historyMonth);
                bundle.putString("historyDate",historyDate);
                bundle.putSerializable("orderType",orderType);
                startActivity(HistoryDistanceAct.class,bundle);
                break;
        }

    }
}
