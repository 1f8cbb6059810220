/*
 * Shows the paged list of orders waiting to be grabbed and lets the rider grab an order, or agree
 * to or refuse one. getOrder drives every list fetch. It cancels the previous fetch, builds the
 * request in getOrderObservable and sends the reply to refreshConsumer (page 1, replaces the list)
 * or to loadMoreConsumer (current page, appends). Grab and agree/refuse requests go out through
 * OkHttpUtils, and their callbacks post Messages to mHandler, which does the UI work and reloads
 * the list. The shared page counter, the adapter held by the RecyclerView, and the job status,
 * area and location in ContactUitls decide what is fetched and shown; EventBus job-status and push
 * events trigger fetches too.
 */
package com.norsalia.dispatch.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.adapters.WaitPickRecyclerAdapter;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.beans.UserInfoBean;
import com.norsalia.dispatch.beans.WaitGrabResult;
import com.norsalia.dispatch.beans.WaitPickBean;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.events.RefreshWaitPickOrdersEvent;
import com.norsalia.dispatch.events.UpdateJobStatusEvent;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***
 * 待抢单页面
 */
public class OrderFragment extends BaseFragment {

    /**
     * A reply with fewer orders than this is taken as the last page, which switches load-more off.
     */
    private final int PAGE_SIZE = 10;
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
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.state_error_title)
    TextView stateErrorTitle;
    @BindView(R.id.state_error_tip)
    TextView stateErrorTip;
    @BindView(R.id.state_error_layout)
    FrameLayout stateErrorLayout;

    /**
     * Holds the subscription of the list fetch in flight. getOrder clears it before each new fetch
     * so an older reply is never handled; onDestroyView and the off-work status clear it too.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Next page for load-more. A successful refresh resets it to 1 and bumps it to 2 if any orders
     * came back, and each non-empty load-more adds 1. E.g. a refresh with 10 orders leaves 2, and
     * a load-more with 4 orders leaves 3 and ends loading.
     */
    private int page = 1;
    /**
     * Grab result codes shown in a notice dialog rather than a toast.
     */
    private static final String PICKORDER_ERROR_CODE_9006 = "9006";
    private static final String PICKORDER_ERROR_CODE_9009 = "9009";
    private List<WaitPickBean> orderBeans = new ArrayList<>();

    private static final int REFRESH_ORDER_TIME = 1000 * 30;

    /**
     * Message.what codes; the switch in mHandler handles the PICK_*, REFRESH_LIST and
     * REFUSE_ORDER_* codes.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    public static final int PICK_SUCCESS = 3;
    public static final int PICK_FAIL = 4;
    /**
     * The adapter is constructed with mHandler, and these codes are public, so senders outside
     * this class can use them.
     */
    public static final int REFRESH_LIST = 5;
    private static final int REFUSE_ORDER_SUCCESS = 6;
    private static final int REFUSE_ORDER_FAIL = 7;


    /**
     * Does the UI side of replies posted from the HTTP callbacks. Page 1 is reloaded after any
     * grab outcome and after a successful agree/refuse; a failed agree/refuse only shows a toast.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the view is unbound (the fragment detached) is dropped.
            if (recyclerView == null) {
                return;
            }
            switch (msg.what) {
                case PICK_SUCCESS:
                    hideLoading();
                    // obj is never null here, because the grab callback posts PICK_SUCCESS only
                    // when parsing produced a bean.
                    ResultBean bean = (ResultBean) msg.obj;
                    if (ContactUitls.SUCCESS_CODE.equals(bean.getResultcode())) {
                        toast(bean.getResultdesc());
                    } else if (PICKORDER_ERROR_CODE_9006.equals(bean.getResultcode())
                            || PICKORDER_ERROR_CODE_9009.equals(bean.getResultcode())) {
                        showNoticeDialog(bean.getResultdesc(), false, new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {

                            }
                        });
                    } else {
                        toast(bean.getResultdesc());
                    }
                    // Every grab reply, whatever its code, starts GetOrderCountService and then
                    // reloads page 1 behind the loading state.
                    getContext().startService(new Intent(OrderFragment.this.getContext(), GetOrderCountService.class));
                    getOrder(true, true);
                    break;
                case PICK_FAIL:
                    hideLoading();
                    toast("抢单失败");
                    getOrder(true, true);
                    break;
                case REFRESH_LIST:
                    getOrder(true, true);
                    break;
                case REFUSE_ORDER_SUCCESS:
                    hideLoading();
                    // obj is the non-null bean parsed in replyChangeOrder, which posts this code
                    // only when parsing succeeded.
                    ResultBean resultBean = (ResultBean) msg.obj;
                    if (ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())) {
                        // arg1 carries the opeType: 11 = agree, 12 = refuse
                        if (msg.arg1 == 11) {
                            toast("订单已转入列表");
                            ((MainTabAct)getActivity()).addNavigationControllerCount();
                        } else if (msg.arg1 == 12) {
                            toast("提交成功");
                        }
                        // Reloads page 1 without the loading state, so the current list stays on
                        // screen while it loads.
                        getOrder(true, false);
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case REFUSE_ORDER_FAIL:
                    hideLoading();
                    // Network, HTTP and body-read failures and empty replies reach here; malformed
                    // JSON posts no message.
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_pick_order;
    }

    /**
     * Sets the title from the stored job status and binds the error layout to the refresh view.
     * Pull-to-refresh quietly reloads page 1 and load-more fetches the next page; the list is laid
     * out vertically with dividers.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // An on-work or busy status already starts a page-1 fetch through showOperateLayout;
        // off-work shows the off-work notice instead.
        setJobStatus(ContactUitls.JOB_STATUS);
        backIv.setVisibility(View.INVISIBLE);
        errorLayout.bindView(springView);
        // The retry button of the error state reloads page 1 behind the loading state.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrder(true, true);
            }
        });

        // Load-more runs only when the user pulls up; auto load-more and the overscroll effects
        // are turned off.
        springView.setEnableAutoLoadmore(false);
        springView.setEnableOverScrollDrag(false);
        springView.setEnableOverScrollBounce(false);
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getOrder(true, false);
            }
        });
        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getOrder(false, false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_f2f2f2)
                .sizeResId(R.dimen.dp_15)
                .build());

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroyView, so the job-status and push
        // subscribers run only while the view exists.
        EventBus.getDefault().register(this);
        //判断此人需不需要抢单,根据此人区域。
        if (TextUtils.isEmpty(ContactUitls.areaName)) {
            showNoArea();
        } else if (ContactUitls.JOB_STATUS == ContactUitls.OFF_WORK) {
            showOffWork();
        } else {
            // Area set and not off work (on work or busy): load page 1 behind the loading state.
            getOrder(true, true);
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again after a hide reloads page 1 behind the loading state.
        if (!hidden) {
            getOrder(true, true);
        }

    }

    @Override
    public void onDestroyView() {
        // Disposing the fetch here stops its consumers from touching views that are about to be
        // unbound.
        disposables.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // getAdapter returns null when recyclerView has been unbound or holds no adapter, and in
        // that case no timers are cancelled.
        if (getAdapter() != null) {
            getAdapter().cancelAllTimers();
        }
        super.onDestroy();
    }

    /**
     * Handles a page-1 reply. On success it re-enables load-more, resets page, posts the total
     * count, and either shows the empty state or puts the list into the adapter. A failure code or
     * a null result ends the refresh as failed and shows the empty state.
     */
    private Consumer<GeneralResultBean<WaitGrabResult>> refreshConsumer = new Consumer<GeneralResultBean<WaitGrabResult>>() {
        @Override
        public void accept(GeneralResultBean<WaitGrabResult> resultBean) throws Exception {
            if (ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())) {
                springView.resetNoMoreData();
                page = 1;
                WaitGrabResult result = resultBean.getResult();
                if (result != null) {
                    // The count is posted for other subscribers even when the list is empty.
                    EventBus.getDefault().post(new RefreshWaitPickOrdersEvent(result.getCount()));
                    List<WaitPickBean> list = result.getList();
                    if (list == null || list.size() == 0) {
                        errorLayout.showEmpty();
                        springView.finishRefresh(true);
                    } else {
                        errorLayout.showSuccess();
                        springView.finishRefresh(true);

                        WaitPickRecyclerAdapter adapter = getAdapter();
                        if (adapter == null) {
                            // The adapter is created only by the first non-empty refresh and is
                            // kept after that; later refreshes pass their list to setData.
                            WaitPickRecyclerAdapter newAdapter = new WaitPickRecyclerAdapter(getContext(), list, mHandler);
                            newAdapter.setPickerOrderListener(new WaitPickRecyclerAdapter.PickerOrderListener() {
                                @Override
                                public void pickOrderResult(WaitPickBean bean) {
                                    pickOrder(bean);
                                }

                                @Override
                                public void refuse(WaitPickBean bean) {
                                    // Refuse and agree both call replyChangeOrder, with opeType 12
                                    // and 11; mHandler tells them apart by arg1.
                                    replyChangeOrder(bean.getLogisticsId(),"12");
                                }

                                @Override
                                public void agree(WaitPickBean bean) {
                                    replyChangeOrder(bean.getLogisticsId(),"11");
                                }
                            });
                            recyclerView.setAdapter(newAdapter);
                        } else {
                            adapter.setData(list);
                        }
                    }
                    // After a refresh, page becomes 2 if any orders came back and otherwise stays
                    // 1.
                    if (list != null && list.size() > 0) {
                        page++;
                    }
                    // E.g. 7 orders against PAGE_SIZE 10 means there is no further page, so
                    // load-more stays off until the next successful refresh resets it.
                    if (list != null && list.size() < PAGE_SIZE) {
                        springView.setLoadmoreFinished(true);
                    }
                } else {
                    toast("操作失败");
                    springView.finishRefresh(false);
                    errorLayout.showEmpty();
                }
            } else {
                springView.finishRefresh(false);
                errorLayout.showEmpty();
                toast(resultBean.getResultdesc());
            }
        }
    };

    /**
     * Handles a reply for the current page. It appends the orders to the existing adapter,
     * advances page when any came back, and finishes load-more after a 200 ms delay.
     */
    private Consumer<GeneralResultBean<WaitGrabResult>> loadMoreConsumer = new Consumer<GeneralResultBean<WaitGrabResult>>() {
        @Override
        public void accept(GeneralResultBean<WaitGrabResult> resultBean) throws Exception {
            if (ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())) {
                WaitGrabResult result = resultBean.getResult();
                if (result != null) {
                    EventBus.getDefault().post(new RefreshWaitPickOrdersEvent(result.getCount()));
                    List<WaitPickBean> list = result.getList();
                    if (list != null && list.size() > 0) {
                        WaitPickRecyclerAdapter adapter = getAdapter();
                        if (adapter != null) {
                            // Orders are appended only if a refresh has already created the
                            // adapter.
                            adapter.loadMore(list);
                        }
                    }

                    if (list != null && list.size() > 0) {
                        page++;
                    }
                    // A null list fails the load-more. 0 to 9 orders finish it as the last page,
                    // and a full page of 10 finishes it with more to come.
                    if (list == null) {
                        springView.finishLoadmore(false);
                    } else if (list.size() < PAGE_SIZE) {
                        springView.finishLoadmore(200, true, true);
                    } else {
                        springView.finishLoadmore(200, true, false);
                    }
                } else {
                    springView.finishLoadmore(false);
                    toast("操作失败");
                }
            } else {
                springView.finishLoadmore(false);
                toast(resultBean.getResultdesc());
            }
        }
    };

    /**
     * Builds the request for one page. It sends the longitude and latitude of
     * ContactUitls.baseLocation (empty strings when it is null) and the page number to the
     * graporder/waitGrapOrder command through GeneralOnSubscribe.
     */
    private Observable<GeneralResultBean<WaitGrabResult>> getOrderObservable(int page) {
        HashMap<String, String> map = new HashMap<>(15);
        map.put("userLongitude", String.valueOf(ContactUitls.baseLocation == null ?"":ContactUitls.baseLocation.getLongitude()));
        map.put("userLatitude", String.valueOf(ContactUitls.baseLocation == null ?"":ContactUitls.baseLocation.getLatitude()));
        map.put("page", String.valueOf(page));

        return Observable.create(new GeneralOnSubscribe<WaitGrabResult>("http://read.dispatch.example/read_interface/cmd/",
                "graporder", "waitGrapOrder", map, WaitGrabResult.class));
    }

    /**
     * Runs a list fetch on the io scheduler and delivers the result on the main thread. isRefresh
     * asks for page 1 and uses refreshConsumer; otherwise it asks for the current page and uses
     * loadMoreConsumer. isShowLoading shows the loading state on subscribe and the error state on
     * failure. With no location, nothing is requested: the empty state shows with a locating
     * toast.
     */
    private void getOrder(boolean isRefresh, boolean isShowLoading) {
        disposables.clear();
        if (ContactUitls.baseLocation != null) {
            (isRefresh ? getOrderObservable(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    : getOrderObservable(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
                    .subscribe(isRefresh ? refreshConsumer : loadMoreConsumer,
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Ends a failed refresh or load-more, and a failed load
                                    // behind the loading state shows the error state with
                                    // retry; errors other than IOException show "操作失败".
                                    springView.finishLoadmore(false);
                                    springView.finishRefresh(false);
                                    if (isShowLoading) {
                                        errorLayout.showError();
                                    }
                                    if (throwable instanceof IOException) {
                                        toast(R.string.bad_network);
                                        return;
                                    }
                                    toast("操作失败");
                                }
                            },
                            new Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            },
                            new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    if (isShowLoading) {
                                        errorLayout.showLoading();
                                    }
                                    // The subscription is added on subscribe, before any reply
                                    // arrives, so a later getOrder or clear can still cancel it.
                                    disposables.add(disposable);
                                }
                            });
        } else {
            errorLayout.showEmpty();
            toast("正在定位，请稍候");
        }
    }


    /***
     *
     * @param logisticsId 物流表主键id
     * @param opeType     操作类型，11为同意，12为拒绝
     */
    private void replyChangeOrder(String logisticsId, String opeType) {
        HashMap<String, String> map = new HashMap<>(15);
        map.put("logisticsId", logisticsId);
        map.put("opeType", opeType);
        // point is "longitude,latitude". With no location both halves are empty strings, which
        // gives ",".
        map.put("point", new StringBuilder().append(String.valueOf(ContactUitls.baseLocation==null?"":ContactUitls.baseLocation.getLongitude())).append(",").append(String.valueOf(ContactUitls.baseLocation==null?"":ContactUitls.baseLocation.getLatitude())).toString());
        // Posts to the logistics/logisticsOpe command. The callback does no UI work itself; it
        // only posts a Message to mHandler.
        OkHttpUtils.getInstance().doPost("http://write.dispatch.example/write_interface/cmd/", "logistics", "logisticsOpe", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(REFUSE_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A success status with a parsed bean becomes REFUSE_ORDER_SUCCESS with
                    // opeType in arg1. A null parse, a non-2xx status or a read error becomes
                    // REFUSE_ORDER_FAIL.
                    if (response.isSuccessful()) {
                        String string = response.body().string();
                        UserInfoBean bean = JSON.parseObject(string, UserInfoBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = bean != null ? REFUSE_ORDER_SUCCESS : REFUSE_ORDER_FAIL;
                        message.obj = bean;
                        message.arg1 = Integer.parseInt(opeType);
                        mHandler.sendMessage(message);
                    } else {
                        // The body is closed here on the non-success path; on the success path,
                        // string() reads and closes it.
                        response.close();
                        mHandler.sendEmptyMessage(REFUSE_ORDER_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(REFUSE_ORDER_FAIL);
                }
            }
        });
    }

    /***
     * 抢单
     */
    private void pickOrder(WaitPickBean bean) {
        // The loading indicator stays up until mHandler handles PICK_SUCCESS or PICK_FAIL.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("logisticsId", bean.getLogisticsId());
        map.put("opeType", "1");
        // opeType 1 marks a grab; point is the current "longitude,latitude".
        map.put("point", ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation.getLatitude());
        OkHttpUtils.getInstance().doPost("http://write.dispatch.example/write_interface/cmd/", "logistics", "logisticsOpe", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(PICK_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        ResultBean resultBean = JSON.parseObject(result, ResultBean.class);
                        Message message = mHandler.obtainMessage();
                        // PICK_SUCCESS is posted only with a parsed bean. A null parse, a non-2xx
                        // status or a read error becomes PICK_FAIL, which shows a toast and
                        // reloads page 1.
                        message.what = resultBean != null ? PICK_SUCCESS : PICK_FAIL;
                        message.obj = resultBean;
                        message.sendToTarget();
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(PICK_FAIL);
                    }
                } catch (IOException e) {

                    e.printStackTrace();
                    mHandler.sendEmptyMessage(PICK_FAIL);
                }
            }
        });
    }


    /**
     * Returns null when the view is unbound or no non-empty refresh has created the adapter yet;
     * this class sets no other adapter type, so the cast holds.
     */
    private WaitPickRecyclerAdapter getAdapter() {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            return (WaitPickRecyclerAdapter) adapter;
        } else {
            return null;
        }
    }

    /**
     * Sets the title for the status and switches between the order list and the off-work notice.
     * Off-work also cancels any fetch in flight, and any other status value changes nothing.
     */
    private void setJobStatus(int jobStatus) {
        if (jobStatus == ContactUitls.ON_WORK) {
            //上班中
            titleTv.setText("上班中");
            showOperateLayout();
        } else if (jobStatus == ContactUitls.BUSY) {
            //忙碌中
            titleTv.setText("忙碌中");
            showOperateLayout();
        } else if (jobStatus == ContactUitls.OFF_WORK) {
            //下班中
            titleTv.setText("下班中");
            showOffWork();
            disposables.clear();
        }
    }

    @Subscribe
    public void onUpdateJobStatus(UpdateJobStatusEvent event){
        // Re-applies the title and layout; a working status also reloads page 1 through
        // showOperateLayout.
        setJobStatus(event.getJobStatus());
    }

    private void showNoArea() {
        // Hides the list area and shows the no-area notice in the state layout; nothing is
        // fetched.
        errorLayout.setVisibility(View.INVISIBLE);
        stateErrorLayout.setVisibility(View.VISIBLE);
        stateErrorTitle.setText(R.string.no_area_now);
        stateErrorTip.setText(R.string.contact_dispatcher_to_set_area);
    }

    private void showOffWork() {
        // Does the same layout swap as showNoArea, with the off-work texts.
        errorLayout.setVisibility(View.INVISIBLE);
        stateErrorLayout.setVisibility(View.VISIBLE);
        stateErrorTitle.setText(R.string.you_are_off_work);
        stateErrorTip.setText(R.string.change_job_status);
    }

    private void showOperateLayout(){
        // The status event MineFragment posts on start arrives after initData: a rider without
        // an area keeps the no-area notice.
        if (TextUtils.isEmpty(ContactUitls.areaName)) {
            showNoArea();
            return;
        }
        // Swaps the state layout for the list and loads page 1 behind the loading state.
        errorLayout.setVisibility(View.VISIBLE);
        stateErrorLayout.setVisibility(View.INVISIBLE);

        getOrder(true, true);
    }

    private void showdialog() {
        // Shows an order-timeout notice with cancel and call buttons; both button handlers are
        // empty.
        showNoticeDialog(R.string.cancel_str, R.color.color_333333, R.string.call, R.color.color_34aeff,
                "订单超时", R.color.color_333333,
                "你的该订单已超时，请及时联系用户并说明情况    5550100100", R.color.color_606060
                , new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {

                    }
                });
    }

    @Subscribe
    public void onPushReceive(PushOrderEvent event) {
        // A pushed-order event reloads page 1 without the loading state, so the current list stays
        // visible.
        getOrder(true, false);
    }
}
