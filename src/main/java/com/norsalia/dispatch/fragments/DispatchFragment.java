/*
 * Shows a rider's dispatch orders in one of two layouts: an intelligent-mode list
 * (OrderListType.TYPE_INTELLI) or an all-orders view with pick-up and delivery tabs.
 * changeOrderListLayout switches between them, and getData loads the list on an io thread, passing
 * the current location and mode; setData then fills the counters, the tab badges, the adapter and
 * a RefreshDispatchOrdersEvent. Most row actions taken in intelligent mode first call
 * checkIsIntelliObservable; if the server reports the mode closed, showIntelliCloseDialog can
 * switch layouts. Order-change requests use OkHttp callbacks that report to mHandler on the main
 * thread, and RxJava subscriptions collect in disposables, which tab changes and onDestroyView
 * clear. EventBus registration starts in initData.
 */
package com.norsalia.dispatch.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.OrderDetailAct;
import com.norsalia.dispatch.adapters.DispatchListAdapter;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.CheckIntelliResult;
import com.norsalia.dispatch.beans.ErrorListBean;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.OrderBean;
import com.norsalia.dispatch.beans.OrderListResult;
import com.norsalia.dispatch.beans.OrderListType;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.beans.ShouldShowIntelliResult;
import com.norsalia.dispatch.beans.TabEntity;
import com.norsalia.dispatch.beans.UserInfoBean;
import com.norsalia.dispatch.events.ChangeRiderEvent;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.events.RefreshDispatchOrdersEvent;
import com.norsalia.dispatch.events.UpdateJobStatusEvent;
import com.norsalia.dispatch.exceptions.IntelliCloseException;
import com.norsalia.dispatch.exceptions.InterfaceFailException;
import com.norsalia.dispatch.exceptions.NoLocationException;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.services.ForeGroundService;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.tools.JsonUtils;
import com.norsalia.dispatch.tools.MoneyUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ActionSheetDialog;
import com.norsalia.dispatch.ui.ChangeOrderNoticeDialog;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.OrderItemDecoration;

import butterknife.BindView;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DispatchFragment extends BaseFragment implements DispatchListAdapter.OnClickListener {

    /**
     * Request code for OrderDetailAct. onActivityResult reloads the list only when this code comes
     * back with RESULT_OK.
     */
    private final int REQUEST_ORDER_DETAIL = 1;
    /**
     * INFO_FAIL, INFO_SUCCESS and CAN_CHANGE_ORDER are the what codes that the OkHttp callbacks
     * send to mHandler, which switches on them.
     */
    private static final int INFO_FAIL = 2; // 请求失败
    private static final int INFO_SUCCESS = 3; // 换单请求返回
    private static final int CAN_CHANGE_ORDER = 4; // 可否换单查询返回
    /**
     * The mode starts as TYPE_INTELLI, but initData calls changeOrderListLayout, which flips it to
     * TYPE_GET_GOODS. The first screen shown is therefore the all-orders pick-up tab, until
     * onHiddenChanged learns from the server that intelligent mode is open.
     */
    private OrderListType orderListType = OrderListType.TYPE_INTELLI;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.task_places_number_tv)
    TextView taskPlacesNumberTv;
    @BindView(R.id.wait_pick_number_tv)
    TextView waitPickNumberTv;
    @BindView(R.id.wait_send_number_tv)
    TextView waitSendNumberTv;
    @BindView(R.id.task_tv)
    TextView taskTv;
    @BindView(R.id.order_list_rv)
    RecyclerView orderListRv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    /**
     * Holds the live RxJava subscriptions. Tab selection and onDestroyView clear it, which
     * disposes every pending request, so late results are dropped rather than delivered to the
     * list or the views.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Handle of the most recent list request. getData disposes it before starting a new one, so
     * only the newest response can fill the list.
     */
    private Disposable getListDisposable;
    /**
     * Order id stored by onChangeClick. The change-order dialog and onChangeRiderReceive read it
     * later, so both act on the last row whose change button was pressed.
     */
    private String logisticsId;
    /**
     * Built without a Looper argument, so the handler binds to the thread that creates the
     * fragment. OkHttp callbacks post results here, and they are then handled on that thread
     * instead of the network thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the fragment is being removed, or after its view is gone,
            // are ignored. This keeps toasts, dialogs and reloads from touching views that no
            // longer exist.
            if (!isRemoving() && getView() != null) {
                ResultBean bean;
                switch (msg.what) {
                    case INFO_SUCCESS:
                        hideLoading();
                        bean = (ResultBean) msg.obj;
                        // A success code means the change request was accepted: a confirmation
                        // toast is shown and the list is reloaded; any other code shows the
                        // server's description.
                        if (ContactUitls.SUCCESS_CODE.equals(bean.getResultcode())) {
                            toast("已发送请求");
                            getData();
                        } else {
                            toast(bean.getResultdesc());
                        }
                        break;
                    case INFO_FAIL:
                        hideLoading();
                        toast(R.string.bad_network);
                        break;
                    case CAN_CHANGE_ORDER:
                        hideLoading();
                        bean = (ResultBean) msg.obj;
                        // The query says this order may be handed over. A dialog asks for the
                        // target rider's phone, and its confirm button calls changeOrder with the
                        // stored logisticsId.
                        if (ContactUitls.SUCCESS_CODE.equals(bean.getResultcode())) {
                            //可换单
                            ChangeOrderNoticeDialog dialog = new ChangeOrderNoticeDialog(mActivity, R.style.MyDialogStyle);
                            dialog.setTitleStr(R.string.exchange_order, 0);
                            dialog.setContentStr("");
                            dialog.setBtnTv(R.string.cancel_str, R.string.sure_str);
                            dialog.setDialogBtnClick(new ChangeOrderNoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void sureBtn(String phone) {
                                    // The entry must be non-empty and exactly 11 characters long.
                                    // For example, a 10-character entry only shows the toast
                                    // asking for a correct 11-digit account, and no request is
                                    // sent.
                                    if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                                        // changeOrder builds its point string from baseLocation,
                                        // so it is called only once a location exists; otherwise a
                                        // toast says the location is still being fetched.
                                        if (ContactUitls.baseLocation != null) {
                                            changeOrder(phone, logisticsId);
                                        } else {
                                            toast("正在获取定位");
                                        }
                                    } else {
                                        toast("请输入11位正确的手机账号");
                                    }

                                }

                                @Override
                                public void cancelBtn() {

                                }

                                @Override
                                public void surePhone(String phone) {

                                }
                            });
                            dialog.show();
                        } else {
                            toast(bean.getResultdesc());
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dispatch;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // These views register the fragment itself as their click listener; widgetClick below
        // switches on their ids.
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        // errorLayout switches between loading, empty, error and success states over the list. Its
        // retry button simply re-runs getData with the current mode.
        errorLayout.bindView(orderListRv);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        backIv.setImageResource(R.drawable.ic_route_planning);
        backTv.setText(R.string.route_planning);
        // The back text and icon receive the route-planning label and image, but both start
        // hidden, while the right-hand text is shown as the contact-dispatcher entry.
        backTv.setVisibility(View.GONE);
        backIv.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.contact_dispatcher);
        // Sets the title from the current global job status; later changes arrive through
        // onUpdateJobStatus.
        setJobStatus(ContactUitls.JOB_STATUS);
        // Tab index 0 is pick-up and index 1 is delivery. onTabSelect maps positions to modes
        // using the same order, and setData puts its badges on the same indices.
        ArrayList<CustomTabEntity> tabArrayList = new ArrayList<>();
        tabArrayList.add(new TabEntity("待取货", 0, 0));
        tabArrayList.add(new TabEntity("待送货", 0, 0));
        tabLayout.setTabData(tabArrayList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    orderListType = OrderListType.TYPE_GET_GOODS;
                } else if (position == 1) {
                    orderListType = OrderListType.TYPE_SEND_GOODS;
                }
                // Clearing disposes every pending request before reloading, so a slow response for
                // the previous tab cannot overwrite the list for the new one.
                disposables.clear();
                getData();
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting the current tab keeps the mode and forces a fresh load.
                disposables.clear();
                getData();
            }
        });
        orderListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        orderListRv.addItemDecoration(new OrderItemDecoration());
        // With no item animator, rows replaced by setOrderList redraw without change animations.
        orderListRv.setItemAnimator(null);

    }

    @Override
    public void onDestroyView() {
        // Disposes pending requests and ends the EventBus registration made in initData, so
        // neither network results nor events reach the destroyed view.
        disposables.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        // Registration happens before the first load, so push, job-status and change-rider events
        // are received from the moment the data starts loading.
        EventBus.getDefault().register(this);
        // Starting from TYPE_INTELLI, this call switches to the pick-up tab and triggers the first
        // getData.
        changeOrderListLayout();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                // Outside intelligent mode, the server is asked before switching back: isOpen "1"
                // switches the layout, and anything else shows the closed dialog without changing
                // layout. From intelligent mode, the switch to all orders happens at once.
                if (orderListType != OrderListType.TYPE_INTELLI) {
                    checkIsIntelliObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<GeneralResultBean<CheckIntelliResult>>() {
                                @Override
                                public void accept(GeneralResultBean<CheckIntelliResult> result) throws Exception {
                                    if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                                        CheckIntelliResult checkIntelliResult = result.getResult();
                                        if (checkIntelliResult != null) {
                                            if ("1".equals(checkIntelliResult.getIsOpen())) {
                                                changeOrderListLayout();
                                            } else {
                                                showIntelliCloseDialog(false);
                                            }
                                        }
                                    } else {
                                        toast(result.getResultdesc());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Only network (IOException) failures produce a toast; other
                                    // errors from the check are ignored.
                                    if (throwable instanceof IOException) {
                                        toast(R.string.bad_network);
                                    }
                                }
                            });
                } else {
                    changeOrderListLayout();
                }
                break;

            case R.id.right_tv:
                // A call is offered only when a service number is known. The confirm dialog places
                // the call through Tools.callPhone, and an empty number shows a failure toast
                // instead.
                if (!TextUtils.isEmpty(ContactUitls.SERVICETEL)) {
                    showPhoneNoticeDialog(ContactUitls.SERVICETEL, new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void sureBtn() {
                            Tools.callPhone(mActivity, ContactUitls.SERVICETEL);
                        }

                        @Override
                        public void cancelBtn() {

                        }
                    });
                } else {
                    toast("获取调度电话失败");
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible, the server's intelligent-mode flag is fetched
        // and the layout aligned with it. Example: the mode is TYPE_GET_GOODS and isOpen is "1",
        // so changeOrderListLayout switches to TYPE_INTELLI and reloads. A matching mode only
        // reloads.
        if (!hidden) {
            HashMap<String, Object> params = new HashMap<>(10);
            String serviceUrl = "http://read.dispatch.example/read_interface/cmd/";
            Observable.create(new GeneralOnSubscribe<ShouldShowIntelliResult>(serviceUrl,
                    "dispatchdelivery", "judgeIntelligent", params, ShouldShowIntelliResult.class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralResultBean<ShouldShowIntelliResult>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The subscription joins disposables so a tab change or onDestroyView
                            // cancels it. The loading indicator stays until onError or onComplete
                            // hides it.
                            disposables.add(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(GeneralResultBean<ShouldShowIntelliResult> value) {
                            if (ContactUitls.SUCCESS_CODE.equals(value.getResultcode())) {
                                ShouldShowIntelliResult result = value.getResult();
                                if (result != null) {
                                    if ("1".equals(result.getIsOpen())) {//智能模式打开
                                        if (orderListType != OrderListType.TYPE_INTELLI) {

                                            changeOrderListLayout();
                                        } else {
                                            getData();
                                        }
                                    } else {
                                        if (orderListType == OrderListType.TYPE_INTELLI) {
                                            changeOrderListLayout();
                                        } else {
                                            getData();
                                        }
                                    }
                                }
                            } else {
                                // A non-success code shows the server's description and leaves the
                                // current layout and list untouched.
                                toast(value.getResultdesc());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if (e instanceof IOException) {
                                toast(R.string.bad_network);
                            } else if (e instanceof NullPointerException) {
                                // A NullPointerException from the request pipeline is reported as
                                // a generic operation-failed toast; other non-network errors show
                                // nothing.
                                toast("操作失败");
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the order-detail screen reloads the list; cancelled returns
        // leave it as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ORDER_DETAIL) {
                getData();
            }
        }
    }

    /**
     * 切换订单列表的状态
     */
    private void changeOrderListLayout() {
        // Toggles the mode. From intelligent mode it goes to the pick-up tab, shows the tabs and
        // hides taskTv. Otherwise it goes to intelligent mode, hides the tabs and shows taskTv.
        // Each branch also sets the back label and icon for the other mode and finishes with
        // getData.
        if (orderListType == OrderListType.TYPE_INTELLI) {
            backTv.setText(R.string.route_planning);
            backIv.setImageResource(R.drawable.ic_route_planning);
            orderListType = OrderListType.TYPE_GET_GOODS;
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setCurrentTab(0);
            taskTv.setVisibility(View.GONE);
            // Counters are reset to "0" so figures from the intelligent list are not shown while
            // the first pick-up response is still loading.
            taskPlacesNumberTv.setText("0");
            waitPickNumberTv.setText("0");
            waitSendNumberTv.setText("0");
            getData();
        } else {
            backTv.setText(R.string.all_orders);
            backIv.setImageResource(R.drawable.dd);
            orderListType = OrderListType.TYPE_INTELLI;
            tabLayout.setVisibility(View.GONE);
            taskTv.setVisibility(View.VISIBLE);
            getData();
        }
    }

    private void getData() {
        // The previous list request is disposed so two loads never race to fill the adapter.
        if (getListDisposable != null) {
            getListDisposable.dispose();
        }
        // The create block runs on an io thread. It performs one blocking POST and emits one
        // parsed result, or throws; thrown exceptions reach onError on the main thread.
        Observable.create(new ObservableOnSubscribe<GeneralResultBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GeneralResultBean> e) throws Exception {
                HashMap<String, Object> params = new HashMap<>(15);
                // Without a location the request is not sent at all; NoLocationException makes
                // onError show a please-wait toast and the empty state.
                if (ContactUitls.baseLocation == null) {
                    throw new NoLocationException();
                }
                String modular = "dispatchdelivery";
                params.put("userLongitude", ContactUitls.baseLocation.getLongitude());
                params.put("userLatitude", ContactUitls.baseLocation.getLatitude());
                if (orderListType != null) {
                    // The server receives the current mode as its type code, so intelligent,
                    // pick-up and delivery views each get their own list.
                    params.put("type", orderListType.getType());
                }
                Response response = OkHttpUtils.getInstance().doPostExcute(
                        "http://read.dispatch.example/read_interface/cmd/", modular,
                        "intelligentDelivery", params);
                // A 2xx body is read, parsed and emitted, and the finally block closes the body on
                // success or on a parse failure. A non-2xx response is closed and turned into an
                // IOException, so the error layout shows with its retry button.
                if (response.isSuccessful()) {
                    ResponseBody responseBody = null;
                    try {
                        responseBody = response.body();
                        String data = responseBody.string();
                        Log.i("test2",data);
                        // The body is parsed into a GeneralResultBean carrying an OrderListResult;
                        // the observer below works with the raw type and casts getResult back.
                        GeneralResultBean<OrderListResult> result =
                                JsonUtils.parseGeneralResult(data, OrderListResult.class);
                        e.onNext(result);
                        e.onComplete();
                    } finally {
                        if (responseBody != null) {
                            responseBody.close();
                        }
                    }
                } else {
                    response.close();
                    throw new IOException();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shows the loading state and records the handle in both getListDisposable
                        // and disposables, so either the next getData or a clear can cancel it.
                        errorLayout.showLoading();
                        getListDisposable = d;
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResultBean value) {
                        // Three outcomes: a success code with a non-null list goes to setData,
                        // then shows empty or success depending on the list size; a success code
                        // with no result or list shows empty; any other code shows empty plus the
                        // server's description.
                        if (ContactUitls.SUCCESS_CODE.equals(value.getResultcode())) {
                            OrderListResult result = (OrderListResult) value.getResult();
                            if (result != null && result.getList() != null) {
                                setData(result);
                                if (result.getList().size() == 0) {
                                    errorLayout.showEmpty();
                                } else {
                                    errorLayout.showSuccess();
                                }
                            } else {
                                errorLayout.showEmpty();
                            }
                        } else {
                            errorLayout.showEmpty();
                            toast(value.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // IOException (network failure or a non-2xx status) and unknown errors
                        // show the retry layout. A missing location shows a toast and the empty
                        // state, and a NullPointerException from parsing shows the empty state.
                        if (e instanceof IOException) {
                            errorLayout.showError();
                        } else if (e instanceof NoLocationException) {
                            toast("正在定位，请稍候");
                            errorLayout.showEmpty();
                        } else if (e instanceof NullPointerException) {
                            errorLayout.showEmpty();
                        } else {
                            errorLayout.showError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setData(OrderListResult result) {
        // The counts arrive as strings, and Integer.valueOf requires decimal integer text; a null
        // or non-numeric count throws here before any view is updated.
        int waitPickCount = Integer.valueOf(result.getWaitPickCount());
        int waitSendCount = Integer.valueOf(result.getWaitSendCount());
        taskPlacesNumberTv.setText(result.getUndoneCount());
        waitPickNumberTv.setText(result.getWaitPickCount());
        waitSendNumberTv.setText(result.getWaitSendCount());
        // A badge appears only for a positive count. For example, waitPickCount 3 and
        // waitSendCount 0 show a badge of 3 on tab 0 and hide the badge on tab 1.
        if (waitPickCount > 0) {
            tabLayout.showMsg(0, waitPickCount);
        } else {
            tabLayout.hideMsg(0);
        }
        if (waitSendCount > 0) {
            tabLayout.showMsg(1, waitSendCount);
        } else {
            tabLayout.hideMsg(1);
        }
        setOrderList(result.getList());
        // The total is summed from the same two strings via BigDecimal, e.g. "3" + "2" gives 5,
        // and posted as RefreshDispatchOrdersEvent for other subscribers to show.
        int totalCount = MoneyUtils.getBigDecimal(result.getWaitPickCount()).add(MoneyUtils.getBigDecimal(result
                .getWaitSendCount())).intValue();
        EventBus.getDefault().post(new RefreshDispatchOrdersEvent(totalCount));
    }

    /**
     * 设置订单列表
     */
    private void setOrderList(List<OrderBean> list) {
        // The adapter is created on the first load with this fragment as row listener, then
        // reused. Later loads pass the current mode to setData so rows render for the active view.
        DispatchListAdapter adapter = getAdapter();
        if (adapter == null) {
            adapter = new DispatchListAdapter(getContext(),
                    orderListType, list);
            adapter.setListener(this);
            orderListRv.setAdapter(adapter);
        } else {
            adapter.setData(orderListType, list);
        }
    }

    /**
     * 获取适配器
     */
    private DispatchListAdapter getAdapter() {
        // Returns null before the list view is bound or before the first load sets an adapter; the
        // cast assumes only DispatchListAdapter is ever set on this list.
        if (orderListRv != null) {
            RecyclerView.Adapter adapter = orderListRv.getAdapter();
            if (adapter != null) {
                return (DispatchListAdapter) adapter;
            }
        }
        return null;
    }

    /**
     * 到店
     */
    @Override
    public void onArriveShopClick(int position, final OrderBean bean) {
        // In intelligent mode the arrive request runs only if the mode check succeeds with isOpen
        // "1". A closed mode becomes IntelliCloseException, and a missing result or failure code
        // becomes InterfaceFailException. Other modes send the arrive request directly.
        Observable<GeneralResultBean<Object>> observable;
        if (orderListType == OrderListType.TYPE_INTELLI) {
            observable = checkIsIntelliObservable()
                    .flatMap(new Function<GeneralResultBean<CheckIntelliResult>, ObservableSource<GeneralResultBean<Object>>>() {
                        @Override
                        public ObservableSource<GeneralResultBean<Object>> apply(@NonNull GeneralResultBean<CheckIntelliResult> value) throws Exception {
                            if (ContactUitls.SUCCESS_CODE.equals(value.getResultcode())) {
                                CheckIntelliResult result = value.getResult();
                                if (result != null) {
                                    if ("1".equals(result.getIsOpen())) {
                                        return arriveShopObservable(bean);
                                    } else {
                                        return Observable.error(new IntelliCloseException());
                                    }
                                } else {
                                    return Observable.error(new InterfaceFailException("操作失败"));
                                }
                            } else {
                                return Observable.error(new InterfaceFailException(value.getResultdesc()));
                            }
                        }
                    });
        } else {
            observable = arriveShopObservable(bean);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResultBean value) {
                        // A success code reloads the list. A failure shows the server's
                        // description, and result code "0002" additionally reloads the list.
                        if (ContactUitls.SUCCESS_CODE.equals(value.getResultcode())) {
                            getData();
                        } else {
                            toast(value.getResultdesc());
                            if ("0002".equals(value.getResultcode())) {
                                getData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Only IOException produces a toast in this observer; the loading
                        // indicator is hidden for every error.
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * 可否换单
     */
    @Override
    public void onChangeClick(int position, OrderBean bean) {
        // The id is kept in a field because the answer arrives later through mHandler, and the
        // change dialog or a ChangeRiderEvent then needs it.
        logisticsId = bean.getLogisticsId();
        isCanChangeOrder(logisticsId);
    }

    /**
     * 是否可换单
     */
    private void isCanChangeOrder(String logisticsId) {
        // Sends queryTurnAbility with the order id. The OkHttp callback runs off the main thread
        // and reports only through mHandler: a parsed bean becomes CAN_CHANGE_ORDER, while a null
        // parse, non-2xx status or read failure becomes INFO_FAIL.
        showLoading();
        HashMap<String, String> params = new HashMap<>(15);
        params.put("logisticsId", logisticsId);
        OkHttpUtils.getInstance().doPost("http://read.dispatch.example/read_interface/cmd/",
                        "deliverystaff", "queryTurnAbility", params,
                new okhttp3.Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }

                    /**
                     * 服务器返回数据时执行
                     */
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                hideLoading();
                                ResultBean message = JSON.parseObject(response.body().string(), ResultBean.class);
                                Message msg = mHandler.obtainMessage();
                                // A body that parses to null is sent as INFO_FAIL, because the
                                // CAN_CHANGE_ORDER case reads the result code from the bean.
                                msg.what = message != null ? CAN_CHANGE_ORDER : INFO_FAIL;
                                msg.obj = message;
                                mHandler.sendMessage(msg);
                            } else {
                                // An unsuccessful response is closed here; the successful branch
                                // releases it by reading the body to the end with string().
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

    /**
     * 换单
     */

    private void changeOrder(final String phone, String logisticsId) {
        showLoading();
        // The point is "longitude,latitude" from baseLocation, so both callers check that a
        // location exists before calling this method.
        String point = ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation.getLatitude();
        HashMap<String, String> params = new HashMap<>(15);
        params.put("logisticsId", logisticsId);
        // The change goes to logisticsOpe with a fixed operation type, the target rider's phone as
        // riderAccount, and the current point.
        params.put("opeType", "10");
        params.put("riderAccount", phone);
        params.put("point", point);
        OkHttpUtils.getInstance().doPost("http://write.dispatch.example/write_interface/cmd/",
                        "logistics", "logisticsOpe", params,
                new okhttp3.Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }

                    /**
                     * 服务器返回数据时执行
                     */
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                hideLoading();
                                UserInfoBean message = JSON.parseObject(response.body().string(), UserInfoBean.class);
                                Message msg = mHandler.obtainMessage();
                                // A parsed body becomes INFO_SUCCESS, where the handler shows a
                                // confirmation toast and reloads on the success code; a null parse
                                // becomes INFO_FAIL.
                                msg.what = message != null ? INFO_SUCCESS : INFO_FAIL;
                                msg.obj = message;
                                mHandler.sendMessage(msg);
                            } else {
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

    /**
     * 已取货
     */
    @Override
    public void onPickGoodsClick(final int position, final OrderBean orderBean) {
        // A one-item action sheet asks for confirmation. Choosing it calls onOrderFlow as a normal
        // step, which advances the order's status by one.
        ActionSheetDialog dialog = new ActionSheetDialog(getContext());
        dialog.setTitle(getString(R.string.get_goods_warning));
        dialog.addSheetItem("确认已取货", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                onOrderFlow(orderBean, false, null);
            }
        });
        dialog.show();
    }

    /**
     * 已送货
     */
    @Override
    public void onSendFinishClick(final int position, final OrderBean orderBean) {
        // Same confirmation pattern as pick-up. onOrderFlow derives the next operation from the
        // order's current status, so one path serves both the pick-up and delivery steps.
        new ActionSheetDialog(getContext())
                .setTitle(getString(R.string.send_goods_warning))
                .addSheetItem("确认已送达", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        onOrderFlow(orderBean, false, null);
                    }
                }).show();
    }

    /**
     * 持续联系
     * 勾选的电话号进行拨打，可输入单个电话号或两个电话号
     *
     * @param tel ：勾选的电话号
     */
    @Override
    public void onCallClick(final String tel, final String logisticsId) {
        // In intelligent mode the call dialog opens only after the server confirms the mode is
        // still open; otherwise the closed dialog offers to switch layouts. Other modes open the
        // call dialog directly.
        if (orderListType == OrderListType.TYPE_INTELLI) {
            checkIsIntelliObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralResultBean<CheckIntelliResult>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(GeneralResultBean<CheckIntelliResult> value) {
                            if (ContactUitls.SUCCESS_CODE.equals(value.getResultcode())) {
                                CheckIntelliResult result = value.getResult();
                                if (result != null) {
                                    if ("1".equals(result.getIsOpen())) {
                                        showCallDialog(tel,logisticsId);
                                    } else {
                                        showIntelliCloseDialog(true);
                                    }
                                }
                            } else {
                                toast(value.getResultdesc());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if (e instanceof IOException) {
                                toast(R.string.bad_network);
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        } else {
            showCallDialog(tel,logisticsId);
        }
    }

    /**
     * Posts riderTalk for the order. Failures surface as the INFO_FAIL network toast through
     * mHandler.
     */
    private void riderTalk(String logisticsId){
        HashMap<String, String> params = new HashMap<>();
        params.put("logisticsId", logisticsId);
        OkHttpUtils.getInstance().doPost("http://write.dispatch.example/write_interface/cmd/",
                "dispatchdelivery", "riderTalk", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }
            /**
             * 服务器返回数据时执行
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        ResultBean result = JSON.parseObject(response.body().string(), ResultBean.class);

                    } else {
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

    /**
     * 异常上报
     */
    @Override
    public void onErrorClick(int position, OrderBean bean) {
        getErrorList(position, bean);
    }

    /**
     * 点击单个item时执行此方法
     * 进入订单详情页
     */
    @Override
    public void onItemClick(int position, final OrderBean bean) {
        // The foreground service starts on every row tap, before any mode check, whichever branch
        // follows.
        startForegroundService();
        // In intelligent mode the detail screen opens only when the server still reports the mode
        // open; otherwise the closed dialog is shown with a layout switch.
        if (orderListType == OrderListType.TYPE_INTELLI) {
            checkIsIntelliObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralResultBean<CheckIntelliResult>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(GeneralResultBean<CheckIntelliResult> value) {
                            if (ContactUitls.SUCCESS_CODE.equals(value.getResultcode())) {
                                CheckIntelliResult result = value.getResult();
                                if (result != null) {
                                    if ("1".equals(result.getIsOpen())) {
                                        jumpToOrderDetail(bean.getLogisticsId());
                                    } else {
                                        showIntelliCloseDialog(true);
                                    }
                                }
                            } else {
                                toast(value.getResultdesc());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if (e instanceof IOException) {
                                toast(R.string.bad_network);
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        } else {
            jumpToOrderDetail(bean.getLogisticsId());
        }

    }

    /**
     * 跳转到订单详情
     */
    private void jumpToOrderDetail(String logisticsId) {
        // The order id travels in the bundle, and the request code lets onActivityResult reload
        // the list after a successful return.
        Bundle bundle = new Bundle();
        bundle.putString("logisticsId", logisticsId);
        startActivityForResult(OrderDetailAct.class, bundle, REQUEST_ORDER_DETAIL);
    }


    /**
     * 获取异常上报列表
     */
    private void getErrorList(final int position, final OrderBean bean) {
        // Loading is shown before the request is built; both the success and error consumers hide
        // it, since no onSubscribe callback is used here.
        showLoading();
        Observable<GeneralResultBean<ErrorListBean>> observable;
        if (orderListType == OrderListType.TYPE_INTELLI) {
            // Same mode gate as the other actions: in intelligent mode the list of reasons is
            // fetched only after a successful open check, and failures are mapped to
            // IntelliCloseException or InterfaceFailException.
            observable = checkIsIntelliObservable()
                    .flatMap(new Function<GeneralResultBean<CheckIntelliResult>, ObservableSource<GeneralResultBean<ErrorListBean>>>() {
                        @Override
                        public ObservableSource<GeneralResultBean<ErrorListBean>> apply(@NonNull GeneralResultBean<CheckIntelliResult> value) throws Exception {
                            if (ContactUitls.SUCCESS_CODE.equals(value.getResultcode())) {
                                CheckIntelliResult result = value.getResult();
                                if (result != null) {
                                    if ("1".equals(result.getIsOpen())) {
                                        return errorListObservable();
                                    } else {
                                        return Observable.error(new IntelliCloseException());
                                    }
                                } else {
                                    return Observable.error(new InterfaceFailException("操作失败"));
                                }
                            } else {
                                return Observable.error(new InterfaceFailException(value.getResultdesc()));
                            }
                        }
                    });
        } else {
            observable = errorListObservable();
        }
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResultBean>() {
                    @Override
                    public void accept(@NonNull GeneralResultBean value) throws Exception {
                        hideLoading();
                        if (ContactUitls.SUCCESS_CODE.equals(value.getResultcode())) {

                            // On success the result is cast to ErrorListBean and turned into a
                            // reason picker for this order.
                            showErrorActionSheet(position, bean, (ErrorListBean) value.getResult());
                        } else {
                            toast(value.getResultdesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        hideLoading();
                        // IOException shows the network toast, InterfaceFailException shows its
                        // message (either the server description or the generic failure text), and
                        // IntelliCloseException opens the dialog that switches layouts.
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (e instanceof InterfaceFailException) {
                            toast(e.getMessage());
                        } else if (e instanceof IntelliCloseException) {
                            showIntelliCloseDialog(true);
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 异常上报列表接口请求
     */
    private Observable<GeneralResultBean<ErrorListBean>> errorListObservable() {
        // queryErrorList is sent with an empty parameter map, so the list of reasons does not
        // depend on the order.
        String url = "http://read.dispatch.example/read_interface/cmd/";
        HashMap<String, Object> params = new HashMap<>(10);
        return Observable.create(new GeneralOnSubscribe<ErrorListBean>(url, "dispatchdelivery",
                "queryErrorList", params, ErrorListBean.class));
    }

    /**
     * 异常上报
     * 弹出异常上报列表
     */
    private void showErrorActionSheet(int position, final OrderBean orderBean, ErrorListBean bean) {
        // Nothing is shown when the bean is null or its list is empty. Otherwise each reason
        // becomes one sheet item.
        if (bean != null) {
            List<String> list = bean.getList();
            if (list != null && list.size() > 0) {
                final ActionSheetDialog dialog = new ActionSheetDialog(getContext());
                dialog.setTitle(getString(R.string.error_report_title));
                for (final String s : list) {
                    dialog.addSheetItem(s, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The item whose text equals the other-reason label opens a free-text
                            // sheet. Any other item reports at once with its own text as the
                            // description.
                            if (TextUtils.equals("其它原因", s)) {
                                showBottomSheetDialog(orderBean);
                            } else {
                                onOrderFlow(orderBean, true, s);
                            }
                        }
                    });
                }
                dialog.show();
            }
        }
    }

    /**
     * 异常上报
     * 底部弹框
     */
    private void showBottomSheetDialog(final OrderBean orderBean) {
        // Bottom sheet for a typed reason. Touching outside does not dismiss it, so only cancel or
        // commit close it; commit sends the typed text as an error report.
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reason, null);
        TextView cancelTv = (TextView) dialogView.findViewById(R.id.cancel_tv);
        final TextView commit = (TextView) dialogView.findViewById(R.id.commit_tv);
        final EditText reasonEt = (EditText) dialogView.findViewById(R.id.reason_et);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrderFlow(orderBean, true, reasonEt.getText().toString());
                dialog.dismiss();
            }
        });
        reasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The commit button is enabled and highlighted only while the field has text.
                // Clearing the field disables it again, so a report with an empty description
                // cannot be committed once typing has started.
                if (s.length() == 0) {
                    commit.setTextColor(ContextCompat.getColor(mContext, R.color
                            .color_333333));
                    commit.setEnabled(false);
                } else {
                    commit.setTextColor(ContextCompat.getColor(mContext, R.color
                            .color_34aeff));
                    commit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * 订单流程控制接口
     * <p>
     * 异常上报
     *
     * @param isErrorReport 是否为异常上报
     */
    private void onOrderFlow(final OrderBean orderBean, final boolean isErrorReport, final String message) {
        // Normal steps in intelligent mode pass the open check first. Error reports, and any step
        // outside intelligent mode, go straight to orderFlowObservable.
        Observable<GeneralResultBean<Object>> observable;
        if (orderListType == OrderListType.TYPE_INTELLI && !isErrorReport) {
            observable = checkIsIntelliObservable()
                    .flatMap(new Function<GeneralResultBean<CheckIntelliResult>, ObservableSource<GeneralResultBean<Object>>>() {
                        @Override
                        public ObservableSource<GeneralResultBean<Object>> apply(@NonNull GeneralResultBean<CheckIntelliResult> value) throws Exception {
                            if (ContactUitls.SUCCESS_CODE.equals(value.getResultcode())) {
                                CheckIntelliResult result = value.getResult();
                                if (result != null) {
                                    if ("1".equals(result.getIsOpen())) {
                                        return orderFlowObservable(orderBean, isErrorReport, message);
                                    } else {
                                        return Observable.error(new IntelliCloseException());
                                    }
                                } else {
                                    return Observable.error(new InterfaceFailException("操作失败"));
                                }
                            } else {
                                return Observable.error(new InterfaceFailException(value.getResultdesc()));
                            }
                        }
                    });
        } else {
            observable = orderFlowObservable(orderBean, isErrorReport, message);
        }
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResultBean value) {
                        // A success reloads the list and starts GetOrderCountService so order
                        // counts are fetched again; a failure code only shows the description.
                        if (ContactUitls.SUCCESS_CODE.equals(value.getResultcode())) {
                            getData();
                            getContext().startService(new Intent(getContext(), GetOrderCountService.class));
                        } else {
                            toast(value.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Errors are reported the same way as in getErrorList, so a closed
                        // intelligent mode found during a status step also offers the layout
                        // switch.
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (e instanceof InterfaceFailException) {
                            toast(e.getMessage());
                        } else if (e instanceof IntelliCloseException) {
                            showIntelliCloseDialog(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private Observable<GeneralResultBean<Object>> orderFlowObservable(OrderBean orderBean, boolean isErrorReport, String
            message) {
        String url;
        int opeType;
        HashMap<String, Object> params = new HashMap<>(15);
        params.put("logisticsId", orderBean.getLogisticsId());
        if (!isErrorReport) {
            // The operation type is the current status plus one. For example, a logisticsStatus of
            // "3" sends opeType 4. Error reports instead use OPETYPE_ERROR_REPORT and add the
            // reason as description.
            opeType = Integer.valueOf(orderBean.getLogisticsStatus()) + 1;
        } else {
            opeType = ContactUitls.OPETYPE_ERROR_REPORT;
            params.put("description", message);
        }
        params.put("opeType", opeType);
        // The point is sent as "longitude,latitude" only when a location is known; without one the
        // request goes out without a point.
        if (ContactUitls.baseLocation != null) {
            params.put("point", String.valueOf(ContactUitls
                    .baseLocation
                    .getLongitude()).concat(",").concat(String.valueOf(ContactUitls
                    .baseLocation
                    .getLatitude())));
        }
        url = "http://write.dispatch.example/write_interface/cmd/";
        return Observable.create(new GeneralOnSubscribe<Object>
                (url, "logistics", "logisticsOpe", params, Object
                        .class));
    }


    /**
     * Arriving at the shop sends only the order id to changeLogisticsStatus; the operation is not
     * derived from the order's status.
     */
    private Observable<GeneralResultBean<Object>> arriveShopObservable(OrderBean bean) {

        String logisticsUrl = "http://write.dispatch.example/write_interface/cmd/";
        HashMap<String, Object> params = new HashMap<>(15);
        params.put("logisticsId", bean.getLogisticsId());
        return Observable.create(new GeneralOnSubscribe<Object>(logisticsUrl,
                "dispatchdelivery", "changeLogisticsStatus", params, Object.class));
    }

    /**
     * 检查是否是智能模式
     */
    private Observable<GeneralResultBean<CheckIntelliResult>> checkIsIntelliObservable() {
        // Sends checkIsIntelligent with no parameters. Every caller treats isOpen "1" as open and
        // anything else as closed.
        String url = "http://read.dispatch.example/read_interface/cmd/";
        HashMap<String, Object> params = new HashMap<>(10);
        return Observable.create(new GeneralOnSubscribe<CheckIntelliResult>(url, "dispatchdelivery",
                "checkIsIntelligent", params, CheckIntelliResult.class));
    }

    /**
     * 智能模式已经关闭对话框
     *
     * @param needChange 是否需要刷新页面
     */
    private void showIntelliCloseDialog(final boolean needChange) {
        // When needChange is true, confirming switches the layout away from intelligent mode
        // before closing; when false, confirming only closes the dialog.
        final NoticeDialog dialog = new NoticeDialog(getActivity());
        dialog.setContent(R.string.intelli_mode_closed);
        dialog.setBtnVisiable(false, true);
        dialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void sureBtn() {
                if (needChange) {
                    changeOrderListLayout();
                }
                dialog.dismiss();
            }

            @Override
            public void cancelBtn() {

            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // The adapter's timers are cancelled while the adapter is still reachable. EventBus is
        // unregistered here as well as in onDestroyView.
        if (getAdapter() != null)
            getAdapter().cancelAllTimers();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 持续联系
     * 勾选的电话号进行拨打，可输入单个电话号或两个电话号
     *
     * @param tel ：勾选的电话号
     */

    private void showCallDialog(final String tel,String logisticsId) {
        // riderTalk is posted before any dialog appears. The tel string is then split on commas:
        // one number gets a confirm-and-call dialog, and two numbers get a sheet labelled pick-up
        // user and delivery user. Three or more numbers show nothing.
        riderTalk(logisticsId);
        final String[] split = tel.split(",");
        if (split.length == 1) {
            showPhoneNoticeDialog(tel, new NoticeDialog.DialogBtnClickListener() {
                @Override
                public void sureBtn() {
                    Tools.callPhone(mActivity, tel);
                }

                @Override
                public void cancelBtn() {

                }
            });
        } else if (split.length == 2) {
            //两个联系电话
            ActionSheetDialog dialog = new ActionSheetDialog(getContext());
            dialog.addSheetItem("取货用户：" +
                            split[0],
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(final int which) {
                            // The number is chosen with which - 1 from the split array, and the
                            // same index is used again when the call is placed.
                            showPhoneNoticeDialog(split[which - 1], new
                                    NoticeDialog.DialogBtnClickListener() {
                                        @Override
                                        public void sureBtn() {
                                            Tools.callPhone(mActivity, split
                                                    [which - 1]);
                                        }

                                        @Override
                                        public void cancelBtn() {

                                        }
                                    });
                        }
                    });
            dialog.addSheetItem(
                    "送货用户：" + split[1],
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(final int which) {
                            // The delivery entry uses the same which - 1 lookup, so it depends on
                            // the sheet passing this entry's position as which.
                            showPhoneNoticeDialog(split[which - 1],
                                    new NoticeDialog.DialogBtnClickListener
                                            () {
                                        @Override
                                        public void sureBtn() {
                                            Tools.callPhone(mActivity, split
                                                    [which - 1]);
                                        }

                                        @Override
                                        public void cancelBtn() {

                                        }
                                    });
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Maps the on-work, busy and off-work constants to title text; any other value leaves the
     * title unchanged.
     */
    private void setJobStatus(int status) {
        if (status == ContactUitls.ON_WORK) {
            titleTv.setText("上班中");
        } else if (status == ContactUitls.BUSY) {
            titleTv.setText("忙碌中");
        } else if (status == ContactUitls.OFF_WORK) {
            titleTv.setText("下班中");
        }
    }

    /**
     * 启动前台服务
     */
    private void startForegroundService() {
        // Started through mContext; onItemClick calls this before opening an order.
        mContext.startService(new Intent(mContext, ForeGroundService.class));
    }


    /**
     * Keeps the title in step with job-status changes posted elsewhere, while the fragment is
     * registered.
     */
    @Subscribe
    public void onUpdateJobStatus(UpdateJobStatusEvent event) {
        setJobStatus(event.getJobStatus());
    }

    /**
     * Any push about orders reloads the current mode's list.
     */
    @Subscribe
    public void onPushReceive(PushOrderEvent event) {
        getData();
    }

    /**
     * 换单
     */
    @Subscribe
    public void onChangeRiderReceive(ChangeRiderEvent event) {
        // The event carries the target phone, but the order is the one stored by the last
        // onChangeClick; as in the dialog path, the change is sent only once a location exists.
        if (event != null) {
            if (ContactUitls.baseLocation != null) {
                changeOrder(event.getPhone(), logisticsId);
            } else {
                toast("正在获取定位");
            }
        }
    }

}
