/*
 * Shows one delivery order to a rider and lets the rider move it through pickup and delivery. The
 * logisticsId from the intent drives getData, and setData builds a card once for the order's type,
 * fills the order rows and, while the order waits for pickup or delivery, adds shop and buyer
 * markers and starts a distance poll that redraws the rider marker. Button handlers post status
 * changes, error reports, transfers and call logs; on success most of them reload the detail or
 * finish with RESULT_OK. OkHttp callbacks reach the UI only through mHandler messages. The Rx work
 * is tracked in disposables, which onDestroy clears.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.DispatchType;
import com.norsalia.dispatch.beans.ErrorListBean;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.GoodsBean;
import com.norsalia.dispatch.beans.LogisticsStatus;
import com.norsalia.dispatch.beans.OrderBean;
import com.norsalia.dispatch.beans.OrderDetailBean;
import com.norsalia.dispatch.beans.OrderDetailDistance;
import com.norsalia.dispatch.beans.OrderInfoBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.beans.SheetItemBean;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.services.ForeGroundService;
import com.norsalia.dispatch.tools.TimeTools;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ActionSheetDialog;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.MapContainer;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.OrderNoticeDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailAct extends BaseActivity {


    /**
     * Message codes for mHandler. INFO_FAIL covers network, HTTP-status and parse failures from
     * the OkHttp callbacks. INFO_SUCCESS carries the changeOrder result, and CAN_CHANGE_ORDER
     * carries the transfer-ability query result.
     */
    private static final int INFO_FAIL = 2;
    private static final int INFO_SUCCESS = 3;
    private static final int CAN_CHANGE_ORDER = 4;

    View titleFg;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.stateLayout)
    DefineErrorLayout stateLayout;
    @BindView(R.id.main_sv)
    NestedScrollView mainSv;
    @BindView(R.id.map_container)
    MapContainer mapContainer;

    /**
     * Not bound by ButterKnife; initView looks it up. Every lifecycle override below forwards to
     * it, so it must be set before onCreate's forwarding call runs.
     */
    MapView psyMv;

    @BindView(R.id.paotui_pick_goods_time)
    TextView paotuiPickGoodsTime;
    @BindView(R.id.paotui_goods_name)
    TextView paotuiGoodsName;
    @BindView(R.id.paotuiGoodsLayout)
    LinearLayout paotuiGoodsLayout;
    @BindView(R.id.goods_layout)
    LinearLayout goodsLayout;
    @BindView(R.id.dispatch_ll)
    LinearLayout dispatchLl;
    @BindView(R.id.order_dispatch_amount)
    TextView orderDispatchAmount;
    @BindView(R.id.dashang_ll)
    LinearLayout dashangLl;
    @BindView(R.id.dashang_amount)
    TextView dashangAmount;
    @BindView(R.id.lin_shopAcceptTime)
    LinearLayout lin_shopAcceptTime;
    @BindView(R.id.tv_shopAcceptTime)
    TextView tv_shopAcceptTime;
    @BindView(R.id.tv_totalAmount)
    TextView tv_totalAmount;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.logistic_number_tv)
    TextView logisticNumberTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;

    /**
     * Obtained once in initMapView. The shop and buyer markers are added at most once per screen,
     * while the rider marker is removed and re-added on every distance update.
     */
    private AMap aMap;
    private Marker mShopMarker;
    private Marker mBuyerMarker;
    private Marker mRunnerMarker;
    private MarkerOptions mRunnerMarkerOptions;
    /**
     * Delay in milliseconds between the end of one successful distance request and the next one:
     * 30 * 1000 = 30000 ms.
     */
    private final long INTERVAL_TIME = 30 * 1000;

    /**
     * Animation frames for the rider marker. addPsyMarker fills this list only when it is empty,
     * so the ten descriptors are created once.
     */
    private ArrayList<BitmapDescriptor> mRunnerIconList = new ArrayList<>();
    /**
     * The current distance poll. getNewDistance disposes it before starting a new one, so at most
     * one poll chain runs even though each reload calls getNewDistance again.
     */
    private Disposable getNewDistanceDisposable;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created on the first setData call from the order type and inserted at the top of contentLl.
     * Later loads rebind this same instance instead of inflating a new card.
     */
    private DispatchOrderHolder holder;
    /**
     * Resolved in initView and used for the grey parts of the spans built in setPartialContent and
     * refreshDistance.
     */
    private int COLOR_999999;
    /**
     * Read from the "logisticsId" intent extra in doBusiness. The retry button, the reloads after
     * changeOrder, the call log and the poll all use it; if it is null, nothing is loaded.
     */
    private String logisticsId;


    //倒计时组件集合
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    /**
     * Highlight color for the variable part of each span, such as the time or the distance, and
     * for the label of the current stage.
     */
    private int COLOR_FF2422;
    Runnable runnable;
    /**
     * The last detail set by setData, or null before the first successful load. Click handlers,
     * the map click listener, addPsyMarker and refreshDistance all read the status and type from
     * here.
     */
    private OrderDetailBean orderDetailBean;


    public OrderDetailAct() {
    }

    /**
     * Built with the no-argument constructor while the activity is being created, so handleMessage
     * runs on the main thread. The OkHttp callbacks run off the main thread and post here instead
     * of touching views.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INFO_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                // The changeOrder result. A success code toasts and reloads the detail; any other
                // code toasts the server's description.
                case INFO_SUCCESS:
                    hideLoading();
                    ResultBean result = (ResultBean) msg.obj;
                    if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                        toast("已发送请求");
                        getData(logisticsId);
                    } else {
                        toast(result.getResultdesc());
                    }
                    break;
                // The transfer-ability result. Only a success code opens the phone input dialog,
                // and only its surePhone callback does anything.
                case CAN_CHANGE_ORDER:
                    hideLoading();
                    final ResultBean resultBean = (ResultBean) msg.obj;
                    if (ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())) {
                        orderNoticeDialog("", R.string.input_phone, R.string.cancel_str, R.string.sure_str, new OrderNoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void sureBtn() {

                            }

                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void surePhone(String phone) {
                                // Accepts only a non-empty entry of exactly 11 characters. A
                                // 10-character entry gets the warning toast, and no transfer
                                // request is sent.
                                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                                    changeOrder(phone);
                                } else {
                                    toast("请输入11位正确的手机账号");
                                }
                            }
                        });
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // psyMv is assigned only in initView, so it must already be set when the next line
        // forwards the saved state to the map.
        super.onCreate(savedInstanceState);
        //应该在onCreate()中被调用
        psyMv.onCreate(savedInstanceState);
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_order_detail;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the map view's resume and pause in step with the activity.
        psyMv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        psyMv.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disposes every tracked Rx subscription, including the distance poll and any pending
        // detail load, so none of them delivers results after this point. The OkHttp calls are not
        // in this container.
        disposables.clear();
        super.onDestroy();
        // Releases the map after the activity's own teardown.
        psyMv.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map writes its own state into the same bundle that onCreate later passes back to
        // psyMv.onCreate.
        super.onSaveInstanceState(outState);
        //保存数据
        psyMv.onSaveInstanceState(outState);
    }


    @Override
    public void initView(View view) {
        // Looked up first because initMapView at the end of this method calls psyMv.getMap().
        psyMv = (MapView) findViewById(R.id.psy_mv);
        titleTv.setText(R.string.order_detail);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.contact_dispatcher);
        backTv.setVisibility(View.VISIBLE);
        backTv.setText("返回");

        // The retry button on this state layout reloads the same logisticsId, which helps after
        // getData has shown the error state.
        stateLayout.bindView(mainSv);
        stateLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(logisticsId);
            }
        });

        mapContainer.setScrollView(mainSv);

        // Colors are resolved once here and reused by every span built later.
        COLOR_999999 = ContextCompat.getColor(this, R.color.color_999999);
        COLOR_FF2422 = ContextCompat.getColor(this, R.color.color_ff2422);


        // These three ids have cases in widgetClick's switch: back closes the screen, and the
        // right text offers the dispatcher's phone.
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        initMapView();

    }

    /**
     * If there are no extras or no "logisticsId" key, no request is made and the screen keeps its
     * initial state.
     */
    @Override
    public void doBusiness(Context mContext) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            logisticsId = bundle.getString("logisticsId");
        }
        if (logisticsId != null) {
            getData(logisticsId);
        }
    }

    @Override
    public void widgetClick(View v) {
        // The operate_btn, report_tv and call_tv cases follow the same rules as the listeners
        // DispatchOrderHolder.initView sets on the card's own views.
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            // Before pickup, an empty shop handover time means the rider has not yet reported
            // arrival, so arrival is posted; otherwise a pickup confirmation opens. While waiting
            // to send, a delivery confirmation opens. Any other status does nothing.
            case R.id.operate_btn:
                if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                    OrderDetailBean.LogisticsInfoBean bean = orderDetailBean.getLogisticsInfo();
                    if (LogisticsStatus.WAIT_PICK.getType().equals(bean.getLogisticsStatus())) {
                        if (TextUtils.isEmpty(bean.getShopHandoverTime())) {
                            onArriveShop(bean);
                        } else {
                            onPickGoodsClick(bean);
                        }
                    } else if (LogisticsStatus.WAIT_SEND.getType().equals(bean.getLogisticsStatus())) {
                        onSendFinishClick(bean);
                    }
                }
                break;
            case R.id.report_tv:
                if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                    OrderDetailBean.LogisticsInfoBean bean = orderDetailBean.getLogisticsInfo();
                    onErrorClick(bean);
                }
                break;
            // Before pickup this calls the sender's number or numbers; while waiting to send it
            // calls the receiver's. onCallClick splits the string on commas.
            case R.id.call_tv:
                if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                    OrderDetailBean.LogisticsInfoBean bean = orderDetailBean.getLogisticsInfo();
                    if (LogisticsStatus.WAIT_PICK.getType().equals(bean.getLogisticsStatus())) {
                        onCallClick(bean.getSendPhoneNum());
                    } else if (LogisticsStatus.WAIT_SEND.getType().equals(bean.getLogisticsStatus())) {
                        onCallClick(bean.getRevPhoneNum());
                    }
                }
                break;

            // Shows the dispatcher's number in a confirm dialog, and confirming places the call.
            // An empty number only shows a toast.
            case R.id.right_tv: //联系调度
                if (!TextUtils.isEmpty(ContactUitls.SERVICETEL)) {
                    final NoticeDialog dialog = new NoticeDialog(this, R.style.MyDialogStyle)
                            .setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                            .setSureTxtColor(R.string.call, R.color.color_34AEFF);
                    dialog.setTitleContent("", 0, ContactUitls.SERVICETEL, 0);
                    dialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void sureBtn() {
                            //拨打电话
                            Tools.callPhone(OrderDetailAct.this, ContactUitls.SERVICETEL);
                        }

                        @Override
                        public void cancelBtn() {
                        }
                    });
                    dialog.show();
                } else {
                    toast("获取调度电话失败");
                }
                break;
        }
    }

    /**
     * Sets up the map once. It hides the zoom buttons, zooms to level 14, makes a tap navigate to
     * the current target, and renders marker info windows from HTML snippets.
     */
    private void initMapView() {
        if (aMap == null) {
            aMap = psyMv.getMap();
        }

        UiSettings mUiSettings = aMap.getUiSettings();
        //隐藏高德地图自己的缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
        //地图缩放级别
        final CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(14);
        aMap.animateCamera(cameraUpdate);

        // Any tap on the map starts navigation: to the shop before pickup, or to the receiver
        // while waiting to send. Coordinates are stored as "lng,lat", so they are passed as
        // latitude then longitude; "120.5,30.25" calls navigation with "30.25" and "120.5". A
        // string without a comma is ignored.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (orderDetailBean != null) {
                    if (LogisticsStatus.WAIT_PICK.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
                        OrderDetailBean.LogisticsInfoBean logisticsInfoBean = orderDetailBean.getLogisticsInfo();
                        if (logisticsInfoBean != null && logisticsInfoBean.getShopCoordinate() != null) {
                            String[] lnglat = logisticsInfoBean.getShopCoordinate().split(",");
                            if (lnglat.length > 1) {
                                Tools.navigation(OrderDetailAct.this, lnglat[1], lnglat[0]);
                            }
                        }
                    }
                    else if (LogisticsStatus.WAIT_SEND.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
                        OrderDetailBean.LogisticsInfoBean logisticsInfoBean = orderDetailBean.getLogisticsInfo();
                        if (logisticsInfoBean != null && logisticsInfoBean.getRevCoordinate() != null) {
                            String[] lnglat = logisticsInfoBean.getRevCoordinate().split(",");
                            if (lnglat.length > 1)
                                Tools.navigation(OrderDetailAct.this, lnglat[1], lnglat[0]);
                        }
                    }
                }
            }
        });

        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);//高德地图LOGO放在左下角

        //添加InfoWindow适配器
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            View infoWindow = null;

            @Override
            public View getInfoWindow(Marker marker) {
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(OrderDetailAct.this).inflate(R.layout.dispatch_info_window, null);
                }
                render(marker, infoWindow);
                return infoWindow;
            }

            /**
             * 自定义infowindow窗口
             */
            public void render(Marker marker, View view) {
                // The snippet holds font-color HTML, which Tools.getHtmlStr turns into styled text
                // for the window.
                TextView tv = (TextView) view.findViewById(R.id.infowindow_tv);
                tv.setText(Tools.getHtmlStr(marker.getSnippet()));
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    /**
     * Requests the order detail by logisticsId, runs the request on the io scheduler and delivers
     * on the main thread. A success code with a result shows the content and calls setData. A
     * success code with a null result changes nothing but the loading state. Any other code shows
     * the empty state with the server's message. Only IOException errors show the error state;
     * other errors just hide loading.
     */
    private void getData(String logisticsId) {

        HashMap<String, Object> parms = new HashMap<>(10);
        parms.put("logisticsId", logisticsId);

        Observable<GeneralResultBean<OrderDetailBean>> observable = Observable.create(
                new GeneralOnSubscribe<>("http://read.service.example/read_interface/cmd/", "dispatchdelivery", "dispatchDetail", parms, OrderDetailBean.class));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<OrderDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so onDestroy can cancel a load that has not finished.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(GeneralResultBean<OrderDetailBean> orderDetailResultBean) {
                        if (ContactUitls.SUCCESS_CODE.equals(orderDetailResultBean.getResultcode())) {
                            if (orderDetailResultBean.getResult() != null) {
                                stateLayout.showSuccess();
                                orderDetailResultBean.getResult().getLogisticsInfo().toString();

                                // setData must run after showSuccess so the card and rows are
                                // filled into a visible content area.
                                setData(orderDetailResultBean.getResult());

                            }

                        } else {
                            stateLayout.showEmpty();
                            toast(orderDetailResultBean.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (e instanceof IOException)

                        {
                            toast(R.string.bad_network);
                            stateLayout.showError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();

                    }
                });

    }

    /**
     * Stores the detail, then builds or rebinds the card. Markers are added and the distance poll
     * is restarted only for the two active statuses. It then fills the order number, goods,
     * reward, freight, accept time and total. Nothing is touched when the logistics info is null.
     */
    private void setData(OrderDetailBean orderDetailBean) {
        this.orderDetailBean = orderDetailBean;
        if (orderDetailBean.getLogisticsInfo() != null) {
            OrderDetailBean.LogisticsInfoBean logisticsInfo = orderDetailBean.getLogisticsInfo();

            View contentView;
            if (holder == null) {
                // WAIMAI and PinTuan use their own card layouts and hide the separate goods block.
                // Every other type uses the errand layout and shows paotuiGoodsLayout, whose text
                // fields are filled in further down.
                if (OrderType.WAIMAI.getType().equals(logisticsInfo.getOrderType())) {
                    paotuiGoodsLayout.setVisibility(View.GONE);
                    contentView = getLayoutInflater().inflate(R.layout.item_dispatch, contentLl, false);
                    holder = new WaimaiOrderHolder(contentView);
                    contentLl.addView(contentView, 0);

                } else if (OrderType.PinTuan.getType().equals(logisticsInfo.getOrderType())) {
                    paotuiGoodsLayout.setVisibility(View.GONE);
                    contentView = getLayoutInflater().inflate(R.layout.item_pintuan_dispatch, contentLl, false);
                    holder = new PinTuanOrderHolder(contentView);
                    contentLl.addView(contentView, 0);

                } else {
                    paotuiGoodsLayout.setVisibility(View.VISIBLE);
                    contentView = getLayoutInflater().inflate(R.layout.item_paotui_dispatch, contentLl, false);
                    holder = new PaotuiOrderHolder(contentView);
                    contentLl.addView(contentView, 0);

                }
            }

            // Runs on every load, so counters, badges, labels and distance reflect the freshly
            // loaded status even though the holder is reused.
            onBindViewHolder(holder, this.orderDetailBean);

            //地图上的marker
            if (LogisticsStatus.WAIT_PICK.getType().equals(logisticsInfo.getLogisticsStatus())
                    || LogisticsStatus.WAIT_SEND.getType().equals(logisticsInfo.getLogisticsStatus())) {

                // initMarker adds each fixed marker only if it is still null, so reloads do not
                // duplicate them.
                initMarker(logisticsInfo);

                // Restarts the poll from scratch, which also disposes the previous chain.
                getNewDistance();
            }

            // WAIMAI and PinTuan fill the codes and goods list through setOrderInfo. The errand
            // branch takes the pick time and goods name from the logistics info and sets only the
            // two codes.
            if (OrderType.WAIMAI.getType().equals(logisticsInfo.getOrderType())) {
                if (orderDetailBean.getOrderInfo() != null) {
                    setOrderInfo(orderDetailBean.getOrderInfo());
                }
            } else if (OrderType.PinTuan.getType().equals(logisticsInfo.getOrderType())) {
                if (orderDetailBean.getOrderInfo() != null) {
                    setOrderInfo(orderDetailBean.getOrderInfo());
                }
            } else {
                paotuiPickGoodsTime.setText(logisticsInfo.getAcceptTime());
                paotuiGoodsName.setText(logisticsInfo.getGoodsName());
                if (orderDetailBean.getOrderInfo() != null) {
                    OrderInfoBean orderInfo = orderDetailBean.getOrderInfo();
                    orderNumberTv.setText(orderInfo.getOrderCode());
                    logisticNumberTv.setText(orderInfo.getLogisticsCode());
                }
            }

            // The reward row is hidden when there is no order info or the bounty is empty or
            // exactly "0". A value like "0.00" would still be shown.
            if (orderDetailBean.getOrderInfo() == null || TextUtils.isEmpty(orderDetailBean.getOrderInfo().getBounty()) || TextUtils.equals("0", orderDetailBean.getOrderInfo().getBounty())) {
                dashangLl.setVisibility(View.GONE);
            } else {
                dashangLl.setVisibility(View.VISIBLE);
                dashangAmount.setText(orderDetailBean.getOrderInfo().getBounty()+"元");
            }

            // Shown only when freight is non-null. Nothing here hides the row otherwise, so it
            // keeps its layout default or its state from an earlier load.
            if (orderDetailBean.getOrderInfo() != null && orderDetailBean.getOrderInfo().getFreight()!=null){
                dispatchLl.setVisibility(View.VISIBLE);
                orderDispatchAmount.setText(orderDetailBean.getOrderInfo().getFreight()+"元");
            }

            if (orderDetailBean.getOrderInfo()!=null){
                // Filled for every type, but the next block makes the accept-time row visible only
                // for WAIMAI and PinTuan.
                tv_shopAcceptTime.setText(orderDetailBean.getOrderInfo().getShopAcceptTime());
                tv_totalAmount.setText(orderDetailBean.getOrderInfo().getTotalAmount()+"元");
            }

            if (OrderType.WAIMAI.getType().equals(logisticsInfo.getOrderType())||OrderType.PinTuan.getType().equals(logisticsInfo.getOrderType())){
                lin_shopAcceptTime.setVisibility(View.VISIBLE);
            }else {
                lin_shopAcceptTime.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Wraps the logistics info in a fresh OrderBean and starts the pickup countdown. It sets the
     * urged and overtime badges, applies the shared labels through setPartialContent, then fills
     * the fields of the card's concrete subclass. The holder's class, fixed in setData, picks the
     * branch.
     */
    public void onBindViewHolder(DispatchOrderHolder holder, final OrderDetailBean orderDetail) {
        final OrderBean orderBean = new OrderBean(orderDetail.getLogisticsInfo());
        String countDownTime = orderBean.getCountdown();
        holder.countTimerPickOrderTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(countDownTime)) {
            // The countdown is in seconds. "90" becomes 90000 ms, while a value that fails to
            // parse leaves 0, which takes the hiding branch below.
            Long time = 0L;
            try {
                time = Long.parseLong(countDownTime) * 1000L;
            } catch (NumberFormatException e) {
            }

            Log.i("test2", "time=" + time);
            if (time > 0) {

                // Cancels the timer from the previous bind so two timers never write into the same
                // text view.
                if (holder.countDownTimer != null) {
                    holder.countDownTimer.cancel();
                }

                // Ticks every second. The formatted time is split on ":" and expected to have
                // three parts; a leading hour of "0" or "00" is dropped, so "00:05:30" shows as
                // "05:30" while "01:05:30" is kept whole.
                holder.countDownTimer = new CountDownTimer(time, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String countDown = TimeTools.getCountTimeByLong(millisUntilFinished);
                        String[] countDownArray = countDown.split(":");
                        if ("0".equals(countDownArray[0]) || "00".equals(countDownArray[0])) {
                            countDown = countDownArray[1] + ":" + countDownArray[2];
                        } else {
                            countDown = countDownArray[0] + ":" + countDownArray[1] + ":" + countDownArray[2];
                        }

                        holder.countTimerPickOrderTv.setText(countDown);
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown reaches zero the label disappears until a later bind
                        // starts a new timer.
                        holder.countTimerPickOrderTv.setVisibility(View.GONE);
                    }
                }.start();

                // Keyed by the text view's hash, so rebinding the same view replaces its entry
                // instead of adding one.
                countDownMap.put(holder.countTimerPickOrderTv.hashCode(), holder.countDownTimer);
            } else {
                holder.countTimerPickOrderTv.setVisibility(View.GONE);
            }

        } else {
            holder.countTimerPickOrderTv.setVisibility(View.GONE);
        }

        // The urged badge shows only when the order is urged and not overtime. When both flags are
        // "1", only the overtime badge is visible.
        if ("1".equals(orderBean.getIsUrged()) && !"1".equals(orderBean.getIsOverTime())) {
            holder.urged_type.setVisibility(View.VISIBLE);
        } else {
            holder.urged_type.setVisibility(View.GONE);
        }
        if ("1".equals(orderBean.getIsOverTime()))
            holder.over_time_type.setVisibility(View.VISIBLE);
        else
            holder.over_time_type.setVisibility(View.GONE);
        // Runs after the countdown block, so its own countdown visibility rule for errand cards
        // overrides the one chosen above.
        setPartialContent(orderBean, holder);

        if (holder instanceof WaimaiOrderHolder) {
            WaimaiOrderHolder waimaiOrderHolder = (WaimaiOrderHolder) holder;
            // The refund badge shows only when the flag is exactly "1".
            if (orderBean.getIsRefunding() != null && "1".equals(orderBean.getIsRefunding())) {
                waimaiOrderHolder.user_apply_return.setVisibility(View.VISIBLE);
            } else {
                waimaiOrderHolder.user_apply_return.setVisibility(View.GONE);
            }
            waimaiOrderHolder.checkNumberTv.setText(String.format("核对编号：%s", orderBean.getCheckCode()));
            // The shop address is shown before pickup and cleared while waiting to send. Other
            // statuses leave whatever the previous bind set.
            if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
                waimaiOrderHolder.shopAddressTv.setVisibility(View.VISIBLE);
                waimaiOrderHolder.shopAddressTv.setText(orderBean.getShopAddress());
            } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
                waimaiOrderHolder.shopAddressTv.setVisibility(View.GONE);
                waimaiOrderHolder.shopAddressTv.setText("");
            }

            if (!TextUtils.isEmpty(orderBean.getRevName())) {
                waimaiOrderHolder.revNameTv.setVisibility(View.VISIBLE);
                waimaiOrderHolder.revNameTv.setText(orderBean.getRevName());
            } else {
                waimaiOrderHolder.revNameTv.setVisibility(View.GONE);
            }

            // A shop name that is empty or the literal text "null" counts as missing and hides the
            // field.
            if (TextUtils.isEmpty(orderBean.getShopName()) || "null".equals(orderBean.getShopName())) {
                waimaiOrderHolder.shopNameTv.setVisibility(View.GONE);
            } else {
                waimaiOrderHolder.shopNameTv.setVisibility(View.VISIBLE);
                waimaiOrderHolder.shopNameTv.setText(orderBean.getShopName());
            }

            waimaiOrderHolder.shopNameTv.setText(orderBean.getShopName());
            waimaiOrderHolder.receiveLbsTv.setText(orderBean.getLbsName());
            waimaiOrderHolder.receiveAddressTv.setText(orderBean.getRevAddress());

            // Reads the remark from the order info of the detail, not from the OrderBean; an empty
            // remark hides the whole remarks frame.
            if (!TextUtils.isEmpty(orderDetail.getOrderInfo().getBuyerRemark())) {
                waimaiOrderHolder.remarksLayout.setVisibility(View.VISIBLE);
                waimaiOrderHolder.remarksTv.setText(orderDetail.getOrderInfo().getBuyerRemark());
            } else {
                waimaiOrderHolder.remarksLayout.setVisibility(View.GONE);
            }

        } else if (holder instanceof PinTuanOrderHolder) {
            PinTuanOrderHolder pinTuanOrderHolder = (PinTuanOrderHolder) holder;
            if (orderBean.getIsRefunding() != null && "1".equals(orderBean.getIsRefunding())) {
                pinTuanOrderHolder.user_apply_return.setVisibility(View.VISIBLE);
            } else {
                pinTuanOrderHolder.user_apply_return.setVisibility(View.GONE);
            }
            // The timer started above may still tick, but its view stays hidden; onFinish sets it
            // to GONE either way.
            pinTuanOrderHolder.countTimerPickOrderTv.setVisibility(View.GONE);
            pinTuanOrderHolder.checkNumberTv.setText(String.format("核对编号：%s", orderBean.getCheckCode()));
            if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
                pinTuanOrderHolder.shopAddressTv.setVisibility(View.VISIBLE);
                pinTuanOrderHolder.shopAddressTv.setText(orderBean.getShopAddress());
            } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
                pinTuanOrderHolder.shopAddressTv.setVisibility(View.GONE);
                pinTuanOrderHolder.shopAddressTv.setText("");
            }

            if (!TextUtils.isEmpty(orderBean.getRevName())) {
                pinTuanOrderHolder.revNameTv.setVisibility(View.VISIBLE);
                pinTuanOrderHolder.revNameTv.setText(orderBean.getRevName());
            } else {
                pinTuanOrderHolder.revNameTv.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(orderBean.getShopName()) || "null".equals(orderBean.getShopName())) {
                pinTuanOrderHolder.shopNameTv.setVisibility(View.GONE);
            } else {
                pinTuanOrderHolder.shopNameTv.setVisibility(View.VISIBLE);
                pinTuanOrderHolder.shopNameTv.setText(orderBean.getShopName());
            }

            pinTuanOrderHolder.shopNameTv.setText(orderBean.getShopName());
            pinTuanOrderHolder.receiveLbsTv.setText(orderBean.getLbsName());
            pinTuanOrderHolder.receiveAddressTv.setText(orderBean.getRevAddress());

            if (!TextUtils.isEmpty(orderDetail.getOrderInfo().getBuyerRemark())) {
                pinTuanOrderHolder.remarksLayout.setVisibility(View.VISIBLE);
                pinTuanOrderHolder.remarksLayout.setBackgroundResource(R.color.color_ffffff);
                pinTuanOrderHolder.remarksTv.setText(orderDetail.getOrderInfo().getBuyerRemark());
            } else {
                pinTuanOrderHolder.remarksLayout.setVisibility(View.GONE);
            }
        } else {
            // setData creates only three holder types, so any card that is neither WAIMAI nor
            // PinTuan is an errand holder and this cast holds.
            PaotuiOrderHolder paotuiOrderHolder = (PaotuiOrderHolder) holder;
            // INVISIBLE rather than GONE, so the badge keeps its space and the row layout does not
            // shift when the flag changes.
            paotuiOrderHolder.delayTv.setVisibility("1".equals(orderBean.getIsAcceptTimeOut()) ? View.VISIBLE : View.INVISIBLE);
            paotuiOrderHolder.sendAddressTv.setText(orderBean.getShopAddress());
            paotuiOrderHolder.recerveAddressTv.setText(orderBean.getRevAddress());

            if (TextUtils.isEmpty(orderBean.getShopName()) || "null".equals(orderBean.getShopName())) {
                paotuiOrderHolder.senderTv.setVisibility(View.GONE);
            } else {
                paotuiOrderHolder.senderTv.setVisibility(View.VISIBLE);
                paotuiOrderHolder.senderTv.setText(orderBean.getShopName());
            }
            // Order type "3" gets the first label; every other errand type gets the second.
            if ("3".equals(orderBean.getOrderType())) {
                paotuiOrderHolder.paotuiTv.setText("代购订单");
            } else {
                paotuiOrderHolder.paotuiTv.setText("跑腿订单");
            }
            paotuiOrderHolder.recerverTv.setText(orderBean.getRevName());

            if (!TextUtils.isEmpty(orderDetail.getOrderInfo().getBuyerRemark())) {
                paotuiOrderHolder.remarksLayout.setVisibility(View.VISIBLE);
                paotuiOrderHolder.remarksTv.setText(orderDetail.getOrderInfo().getBuyerRemark());
            } else {
                paotuiOrderHolder.remarksLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the parts every card type shares: the dispatch type label, the promised-time span, the
     * stage colors, the distance span and the operate button text. An unknown dispatch type leaves
     * the label as it was.
     */
    private void setPartialContent(OrderBean orderBean, DispatchOrderHolder holder) {
        if (DispatchType.TYPE_GRAB.getType().equals(orderBean.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_GRAB.getTypeName());
        } else if (DispatchType.TYPE_MANUALLY.getType().equals(orderBean.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_MANUALLY.getTypeName());
        } else if (DispatchType.TYPE_INTELLI.getType().equals(orderBean.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_INTELLI.getTypeName());
        }

        if (holder instanceof WaimaiOrderHolder || holder instanceof PinTuanOrderHolder) {
            if (!TextUtils.isEmpty(orderBean.getUserSelectTime())) {
                // The span colors the two-character prefix grey, the time red and the
                // two-character suffix grey. For the time "12:30" the content has 9 characters, so
                // [0,2) is grey, [2,7) red and [7,9) grey.
                String content = String.format("要求%s送达", orderBean.getUserSelectTime());
                SpannableString ss = new SpannableString(content);
                ss.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, orderBean.getUserSelectTime().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(COLOR_999999), orderBean.getUserSelectTime().length() + 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.promiseTimeTv.setText(ss);
            } else {
                holder.promiseTimeTv.setText("");
            }
        } else {
            if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
                if (!TextUtils.isEmpty(orderBean.getPickUpTime())) {
                    // Before pickup, errand cards show the pickup time; order type "3" uses the
                    // delivery wording and others the pickup wording. Both texts keep the same 2 +
                    // time + 2 layout, so the span offsets match.
                    String content = "3".equals(orderBean.getOrderType()) ? String.format("要求%s送达", orderBean.getPickUpTime()) : String.format("要求%s取货", orderBean.getPickUpTime());
                    SpannableString ss = new SpannableString(content);
                    ss.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, orderBean.getPickUpTime().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(COLOR_999999), orderBean.getPickUpTime().length() + 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.promiseTimeTv.setText(ss);
                } else {
                    holder.promiseTimeTv.setText("");
                }
            } else {
                if (!TextUtils.isEmpty(orderBean.getEstimateTime())) {
                    // Outside pickup the estimated delivery time is shown with the same grey, red,
                    // grey split.
                    String content = String.format("预计%s送达", orderBean.getEstimateTime());
                    SpannableString ss = new SpannableString(content);
                    ss.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, orderBean.getEstimateTime().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(COLOR_999999), orderBean.getEstimateTime().length() + 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.promiseTimeTv.setText(ss);
                } else {
                    holder.promiseTimeTv.setText("");
                }
            }

            // Errand order type "2" hides the countdown, while all other errand types force it
            // visible, even if onBindViewHolder had just hidden it.
            if ("2".equals(orderBean.getOrderType())) {
                holder.countTimerPickOrderTv.setVisibility(View.GONE);
            } else {
                holder.countTimerPickOrderTv.setVisibility(View.VISIBLE);
            }
        }

        // Before pickup, the pickup stage label is red and the send label grey; WAIT_SEND swaps
        // the two.
        if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
            holder.callTv.setText("联系方式");
            holder.getGoodsTv.setTextColor(COLOR_FF2422);
            holder.sendGoodsTv.setTextColor(COLOR_999999);

            // The OrderBean is new on every bind, so this span is rebuilt each time. The first two
            // characters are grey and the formatted distance with its unit is red.
            if (orderBean.getDistanceSpan() == null) {
                String content = String.format("相距%sKm", Tools.makeDistance(orderBean.getDistance()));
                SpannableString ss = new SpannableString(content);
                ss.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderBean.setDistanceSpan(ss);
            }
            holder.distanceTv.setText(orderBean.getDistanceSpan());

            String shopArriveTime = orderBean.getShopHandoverTime();
            // With no shop handover time, the button reports arrival, using WAIMAI wording or
            // generic wording. Once the time exists, the button confirms pickup, which matches the
            // branch taken by the operate click handlers.
            if (TextUtils.isEmpty(shopArriveTime)) {
                if (holder instanceof WaimaiOrderHolder) {
                    holder.operateBtn.setText("已到店");
                } else {
                    holder.operateBtn.setText("已到达");
                }
            } else {
                holder.operateBtn.setText("已取货");
                long shopTime = Long.valueOf(shopArriveTime);
            }
        } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
            holder.callTv.setText("联系方式");
            holder.getGoodsTv.setTextColor(COLOR_999999);
            holder.sendGoodsTv.setTextColor(COLOR_FF2422);

            if (orderBean.getDistanceSpan() == null) {
                // While waiting to send, the distance goes through makeDistanceLimited instead of
                // makeDistance, with the same grey-prefix span.
                String content = String.format("离你%sKm", Tools.makeDistanceLimited(orderBean.getDistance()));
                SpannableString ss = new SpannableString(content);
                ss.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                orderBean.setDistanceSpan(ss);
            }
            holder.distanceTv.setText(orderBean.getDistanceSpan());

            // Statuses other than the two active ones leave the button text, labels and distance
            // from the previous bind.
            holder.operateBtn.setText("已送达");
        }
    }

    /**
     * Writes both codes and rebuilds the goods rows. Clearing goodsLayout first keeps reloads from
     * appending the same goods twice, and a null goods list leaves the area empty.
     */
    private void setOrderInfo(OrderInfoBean orderInfo) {
        orderNumberTv.setText(orderInfo.getOrderCode());
        logisticNumberTv.setText(orderInfo.getLogisticsCode());

        goodsLayout.removeAllViews();
        List<GoodsBean> goods = orderInfo.getGoods();
        if (goods != null) {


            for (GoodsBean good : goods) {
                // Each row is inflated without attaching and then added explicitly, in list order.
                View goodView = getLayoutInflater().inflate(R.layout.view_order_goods, goodsLayout, false);
                TextView nameTv = (TextView) goodView.findViewById(R.id.goods_name_tv);
                nameTv.setText(good.getGoodsName());
                TextView countTv = (TextView) goodView.findViewById(R.id.goods_number_tv);
                countTv.setText(good.getQuantity());
                TextView skuTv = (TextView) goodView.findViewById(R.id.goods_sku_tv);
                skuTv.setText(good.getSpec());
                goodsLayout.addView(goodView);
            }
        }


    }

    /**
     * Adds the shop and buyer markers only if they do not exist yet and the coordinate string is
     * non-empty. Coordinates are stored as "lng,lat".
     */
    private void initMarker(OrderDetailBean.LogisticsInfoBean logisticsInfo) {
        if (mShopMarker == null && !TextUtils.isEmpty(logisticsInfo.getShopCoordinate())) {
            String[] lnglat = logisticsInfo.getShopCoordinate().split(",");
            // "120.5,30.25" becomes LatLng(30.25, 120.5); the second field is the latitude.
            LatLng shopLl = new LatLng(Double.parseDouble(lnglat[1]), Double.parseDouble(lnglat[0]));

            addShopViewMarker(logisticsInfo.getShopLogo(), shopLl);
        }

        if (mBuyerMarker == null && !TextUtils.isEmpty(logisticsInfo.getRevCoordinate())) {
            String[] lnglat = logisticsInfo.getRevCoordinate().split(",");
            LatLng buyerLl = new LatLng(Double.parseDouble(lnglat[1]), Double.parseDouble(lnglat[0]));
            // The buyer uses a fixed drawable icon and no info window text.
            MarkerOptions buyerMarkerOptions = generateMarkOptions(buyerLl, BitmapFactory.decodeResource(getResources(), R.drawable.mj), false);
            mBuyerMarker = aMap.addMarker(buyerMarkerOptions);
        }
    }

    /**
     * 增加商家地图坐标点
     */
    private void addShopViewMarker(String logoUrl, final LatLng shopLl) {
        // The shop marker is a custom view turned into a bitmap. Without a logo URL the static
        // icon is added at once; with one, the marker is added only after Glide delivers the logo.
        final View view = View.inflate(this, R.layout.view_marker, null);
        final RoundedImageView shoplogoIv = (RoundedImageView) view.findViewById(R.id.shoplogo_iv);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.list_default_img);
        options.error(R.drawable.list_default_img);
        if (TextUtils.isEmpty(logoUrl)) {
            mShopMarker = aMap.addMarker(generateMarkOptions(shopLl, BitmapFactory.decodeResource(getResources(), R.drawable.sj_small), false));
        } else {
            // Loads the logo as a Bitmap into a SimpleTarget; the placeholder and error images
            // come from the options above.
            Glide.with(this)
                    .asBitmap()
                    .load(Tools.getPngUrl(logoUrl))
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // The logo must be set into the view before convertViewToBitmap runs,
                            // or the marker would capture the view without it.
                            shoplogoIv.setImageBitmap(bitmap);
                            mShopMarker = aMap.addMarker(generateMarkOptions(shopLl, Tools.convertViewToBitmap(view), false));
                        }
                    });

        }
    }

    /**
     * 生成一个MarkerOptions，可以通过bitmap
     * true 显示infowindow 文字
     */
    private MarkerOptions generateMarkOptions(LatLng latLng, Bitmap bitmap, boolean isShowRunner) {
        // Builds a fixed, non-draggable marker from a bitmap. Passing true adds empty title and
        // snippet; every call here passes false.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        if (isShowRunner) {
            markerOptions.title("").snippet("");
        }

        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        return markerOptions;
    }

    /**
     * 增加配送员地图坐标点
     */
    private void addPsyMarker(LatLng psyLl, String distance) {
        // Replaces the rider marker with one at the new position, animated from the ten icon
        // frames. Its snippet gives the distance to the current target, its window is opened, and
        // the camera re-centers on the rider at zoom 14.
        Log.i("test2", "addPsyMarker");
        if (mRunnerMarker != null) {
            mRunnerMarker.remove();
        }

        // The options object is created once and reused; only its position and snippet change on
        // later calls.
        if (mRunnerMarkerOptions == null) {
            mRunnerMarkerOptions = new MarkerOptions();
            if (mRunnerIconList.size() == 0) {
                ArrayList<BitmapDescriptor> iconList = new ArrayList<>();
                iconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy1));
                iconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy2));
                iconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy3));
                iconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy4));
                iconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy5));
                iconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy6));
                iconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy7));
                iconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy8));
                iconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy9));
                iconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy10));

                mRunnerIconList.addAll(iconList);
            }
            mRunnerMarkerOptions.draggable(false);
            mRunnerMarkerOptions.icons(mRunnerIconList);
            mRunnerMarkerOptions.period(1);
        }

        mRunnerMarkerOptions.position(psyLl);

        String distanceText = "";
        String dunit = null;
        if (!TextUtils.isEmpty(distance)) {
            // Distances above 1000 use makeDistanceLimited with "km". Distances up to 1000 are cut
            // to whole metres, so "356.8" gives "356m", and an empty distance gives "0m".
            if (Double.parseDouble(distance) > 1000) {
                distanceText = Tools.makeDistanceLimited(distance);
                dunit = "km";
            } else {
                dunit = "m";
                distanceText = String.valueOf((int) Double.parseDouble(distance));
            }
        } else {
            distanceText = "0";
            dunit = "m";
        }
        String snippet = "";

        // The snippet is HTML that the info window adapter renders: grey label, red value. The
        // label depends on the stage and on whether the order is WAIMAI. Other statuses leave the
        // snippet empty.
        if (LogisticsStatus.WAIT_PICK.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
            if (OrderType.WAIMAI.getType().equals(orderDetailBean.getLogisticsInfo().getOrderType())) {
                snippet = "<font color='#999999'>距离商家</font><font color='#ff2422'>" + distanceText + dunit + "</font>";
            } else {
                snippet = "<font color='#999999'>距离取货点</font><font color='#ff2422'>" + distanceText + dunit + "</font>";
            }
        } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
            if (OrderType.WAIMAI.getType().equals(orderDetailBean.getLogisticsInfo().getOrderType())) {
                snippet = "<font color='#999999'>距离用户</font><font color='#ff2422'>" + distanceText + dunit + "</font>";
            } else {
                snippet = "<font color='#999999'>距离送货点</font><font color='#ff2422'>" + distanceText + dunit + "</font>";
            }

        }
        mRunnerMarkerOptions.title("").snippet(snippet);

        // The old marker was removed above, so the map never holds two rider markers.
        mRunnerMarker = aMap.addMarker(mRunnerMarkerOptions);

        mRunnerMarker.showInfoWindow();

        // The camera follows the rider on every update, so the view jumps back to the rider each
        // poll.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(psyLl, 14));
    }

    private void getNewDistance() {
        // Stops any running poll before deciding whether to start a new one.
        if (getNewDistanceDisposable != null && !getNewDistanceDisposable.isDisposed()) {
            getNewDistanceDisposable.dispose();
        }

        // A poll starts only when logisticsId is known and a location exists at call time;
        // otherwise no poll runs until the next getNewDistance call.
        if (logisticsId != null && ContactUitls.baseLocation != null) {
            final HashMap<String, Object> parms = new HashMap<>(10);
            parms.put("logisticsId", logisticsId);
            // The rider's point {lat, lon}, read again for the first request and every repeat;
            // the rider is drawn where the answered request put it.
            final double[] point = new double[2];


            getNewDistanceDisposable = Observable.create(new GeneralOnSubscribe<>("http://read.service.example/read_interface/cmd/", "dispatchdelivery", "detailDistance", parms, OrderDetailDistance.class))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            // A lost location throws here and is retried like a failed request.
                            point[0] = ContactUitls.baseLocation.getLatitude();
                            point[1] = ContactUitls.baseLocation.getLongitude();
                            // Sent as "lng,lat"; a reading of latitude 30.25 and longitude 120.5
                            // becomes "120.5,30.25".
                            parms.put("coordinate", String.valueOf(point[1]).concat(",").concat(String.valueOf(point[0])));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() { //出错时5秒钟重试

                        @Override
                        public ObservableSource<?> apply(
                                Observable<Throwable> throwableObservable)
                                throws Exception {
                            // Every error, including a lost location thrown above, resubscribes
                            // after 5 seconds. Retries have no limit.
                            return throwableObservable.delay(5, TimeUnit.SECONDS);
                        }
                    })
                    .repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {

                        @Override
                        public ObservableSource<?> apply(
                                Observable<Object> objectObservable)
                                throws Exception {
                            // repeatWhen fires only when the source completes. Each completed
                            // request, successful or not, is followed by another request 30000 ms
                            // later.
                            return objectObservable.delay(INTERVAL_TIME, TimeUnit.MILLISECONDS);
                        }
                    })
                    .subscribe(new Consumer<GeneralResultBean<OrderDetailDistance>>() {
                        @Override
                        public void accept(@NonNull GeneralResultBean<OrderDetailDistance> orderDetailDistanceGeneralResultBean) throws Exception {
                            // A success code with a result starts the foreground service and
                            // redraws the distance. Any other code only toasts, and polling
                            // continues.
                            if (ContactUitls.SUCCESS_CODE.equals(orderDetailDistanceGeneralResultBean.getResultcode())) {
                                if (orderDetailDistanceGeneralResultBean.getResult() != null) {
                                    //开启前台服务
                                    startForegroundService();
                                    refreshDistance(new LatLng(point[0], point[1]), orderDetailDistanceGeneralResultBean.getResult());

                                }

                            } else {
                                toast(orderDetailDistanceGeneralResultBean.getResultdesc());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                        }
                    });
            // Adding the chain to the container lets onDestroy stop the poll.
            disposables.add(getNewDistanceDisposable);
        }
    }

    /**
     * The stage is read from the last loaded detail. Before pickup it uses the distance to the
     * shop; while waiting to send it uses the distance to the target. It updates the card's
     * distance text and the rider marker. Other statuses update nothing.
     */
    private void refreshDistance(LatLng psyAMapPoint, OrderDetailDistance orderDetailDistance) {
        //刷新显示
        if (LogisticsStatus.WAIT_PICK.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
            // Before pickup the card's distance text is rebuilt from the distance to the shop.
            String content = String.format("相距%sKm", Tools.makeDistance(orderDetailDistance.getDistance()));
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The holder can be null only if no card has been built yet.
            if (holder != null) {
                holder.distanceTv.setText(ss);
            }

            addPsyMarker(psyAMapPoint, orderDetailDistance.getDistance());

        } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
            String content = String.format("离你%sKm", Tools.makeDistanceLimited(orderDetailDistance.getToTargetDistance()));
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (holder != null) {
                holder.distanceTv.setText(ss);
            }

            addPsyMarker(psyAMapPoint, orderDetailDistance.getToTargetDistance());
        }
    }

    //已到店
    private void onArriveShop(final OrderDetailBean.LogisticsInfoBean bean) {
        // Posts the arrival status with only the logistics id. On success it sets RESULT_OK and
        // reloads, and the reloaded handover time switches the button to pickup confirmation.
        HashMap<String, Object> parms = new HashMap<>(15);
        parms.put("logisticsId", bean.getLogisticsId());
        Observable<GeneralResultBean<Object>> observable = Observable.create(new GeneralOnSubscribe<>("http://write.service.example/write_interface/cmd/", "dispatchdelivery", "changeLogisticsStatus", parms, Object.class));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GeneralResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                showLoading();
                disposables.add(d);

            }

            @Override
            public void onNext(GeneralResultBean generalResultBean) {
                if (ContactUitls.SUCCESS_CODE.equals(generalResultBean.getResultcode())) {
                    setResult(RESULT_OK);
                    getData(bean.getLogisticsId());
                } else {
                    toast(generalResultBean.getResultdesc());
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
    }

    //取货操作
    public void onPickGoodsClick(final OrderDetailBean.LogisticsInfoBean bean) {
        // Asks for confirmation first. Confirming advances the status through onOrderFlow without
        // an error description.
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setTitle(getString(R.string.get_goods_warning));
        dialog.addSheetItem("确认已取货", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                onOrderFlow(bean, false, null);
            }
        });
        dialog.show();
    }

    public void onSendFinishClick(final OrderDetailBean.LogisticsInfoBean bean) {

        // Asks for confirmation before advancing the status. When the post succeeds, onOrderFlow
        // finishes the screen because the status it saw was WAIT_SEND.
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setTitle(getString(R.string.send_goods_warning));

        dialog.addSheetItem("确认已送达", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                onOrderFlow(bean, false, null);
            }
        });

        dialog.show();
    }

    public void onCallClick(final String telContent) {
        // The call log is posted before any dialog opens, so it is sent even if the rider then
        // cancels.
        riderTalk(logisticsId);

        // One number opens a confirm dialog. Exactly two open a sheet, with the first number
        // labelled for pickup and the second for delivery. Three or more show nothing.
        final String[] phones = telContent.split(",");
        if (phones.length == 1) {
            showPhoneNoticeDialog(telContent, new NoticeDialog.DialogBtnClickListener() {
                @Override
                public void sureBtn() {
                    Tools.callPhone(OrderDetailAct.this, telContent);
                }

                @Override
                public void cancelBtn() {

                }
            });
        } else if (phones.length == 2) {
            ActionSheetDialog dialog = new ActionSheetDialog(OrderDetailAct.this);
            dialog.addSheetItem("取货用户：" + phones[0], new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(final int which) {
                    // The sheet's which index is treated as 1-based, so the first item maps to
                    // phones[0].
                    showPhoneNoticeDialog(phones[which - 1], new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void sureBtn() {
                            Tools.callPhone(OrderDetailAct.this, phones[which - 1]);
                        }

                        @Override
                        public void cancelBtn() {

                        }
                    });
                }
            });
            dialog.addSheetItem("送货用户：" +phones[1], new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(final int which) {
                    showPhoneNoticeDialog(phones[which - 1], new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void sureBtn() {
                            Tools.callPhone(OrderDetailAct.this, phones[which - 1]);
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

    private void riderTalk(String logisticsId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("logisticsId", logisticsId);
        // Fire-and-forget call log. Only failures reach the screen, as an INFO_FAIL toast; a
        // successful body is parsed and not used.
        OkHttpUtils.getInstance().doPost("http://write.service.example/write_interface/cmd/", "dispatchdelivery","riderTalk", map, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        ResultBean result = JSON.parseObject(response.body().string(), ResultBean.class);
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INFO_FAIL);
                }

            }
        });
    }

    /**
     * 异常。突发情况上报
     */
    public void onErrorClick(OrderDetailBean.LogisticsInfoBean bean) {
        // The report flow first fetches the reason list from the server; showErrorActionSheet then
        // lets the rider pick a reason.
        getErrorList(bean);
    }

    /**
     * 物流状态操作接口
     */
    private void onOrderFlow(final OrderDetailBean.LogisticsInfoBean logisticsInfo, final boolean isErrorReport, String errorContent) {
        // Posts a status operation. For an error report the opeType is the report constant and the
        // reason goes in description. Otherwise the opeType is the current status plus one, so
        // status "2" sends 3. The point is sent as "lng,lat" only when a location is known.
        HashMap<String, Object> parms = new HashMap<>(15);
        parms.put("logisticsId", logisticsInfo.getLogisticsId());
        int opeType = ContactUitls.OPETYPE_ERROR_REPORT;
        if (!isErrorReport) {
            // The status must be a numeric string; Integer.valueOf throws on anything else.
            opeType = Integer.valueOf(logisticsInfo.getLogisticsStatus()) + 1;
        } else {
            parms.put("description", errorContent);
        }

        parms.put("opeType", opeType);
        if (ContactUitls.baseLocation != null) {
            parms.put("point", String.valueOf(ContactUitls.baseLocation.getLongitude()).concat(",").concat(String.valueOf(ContactUitls.baseLocation.getLatitude())));
        }

        Observable<GeneralResultBean<Object>> observable = Observable.create(new GeneralOnSubscribe<>("http://write.service.example/write_interface/cmd/", "logistics", "logisticsOpe", parms, Object.class));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GeneralResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                showLoading();
                disposables.add(d);

            }

            @Override
            public void onNext(GeneralResultBean generalResultBean) {
                // A success code sets RESULT_OK. Error reports always finish the screen. A normal
                // step branches on the status from before the change: a pickup step reloads, a
                // delivery step finishes, and any other status only sets the result.
                if (ContactUitls.SUCCESS_CODE.equals(generalResultBean.getResultcode())) {
                    setResult(RESULT_OK);
                    if (isErrorReport) {
                        finish();
                    } else {
                        if (LogisticsStatus.WAIT_PICK.getType().equals(logisticsInfo.getLogisticsStatus())) {
                            getData(logisticsInfo.getLogisticsId());
                        } else if (LogisticsStatus.WAIT_SEND.getType().equals(logisticsInfo.getLogisticsStatus())) {
                            finish();
                        }
                    }


                } else {
                    toast(generalResultBean.getResultdesc());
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
    }

    private void getErrorList(final OrderDetailBean.LogisticsInfoBean logisticsInfo) {
        // Loading is shown here rather than in onSubscribe, and both result paths hide it again.
        showLoading();
        HashMap<String, Object> parms = new HashMap<>(10);

        // The reason list request sends no parameters; the result is cast to ErrorListBean for the
        // sheet.
        Disposable disposable = Observable.create(new GeneralOnSubscribe<>("http://read.service.example/read_interface/cmd/", "dispatchdelivery", "queryErrorList", parms, ErrorListBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResultBean>() {
                    @Override
                    public void accept(@NonNull GeneralResultBean generalResultBean) throws Exception {
                        hideLoading();
                        if (ContactUitls.SUCCESS_CODE.equals(generalResultBean.getResultcode())) {
                            showErrorActionSheet(logisticsInfo, (ErrorListBean) generalResultBean.getResult());
                        } else {
                            toast(generalResultBean.getResultdesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        hideLoading();
                        if (throwable instanceof IOException) {
                            toast(R.string.bad_network);
                        }
                    }
                });

        disposables.add(disposable);
    }

    private void showErrorActionSheet(final OrderDetailBean.LogisticsInfoBean logisticsInfo, ErrorListBean errorListBean) {
        // A null bean or an empty list shows nothing, and the loading state is already gone.
        if (errorListBean != null) {
            List<String> errorLists = errorListBean.getList();
            if (errorLists != null && errorLists.size() > 0) {
                final ActionSheetDialog dialog = new ActionSheetDialog(this);
                dialog.setTitle(getString(R.string.error_report_title));
                for (final String reason : errorLists) {
                    dialog.addSheetItem(reason, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The item whose text is exactly 其它原因 opens the free-text dialog;
                            // every other reason is reported directly as the description.
                            if (TextUtils.equals("其它原因", reason)) {
                                showBottomSheetDialog(logisticsInfo);
                            } else {
                                onOrderFlow(logisticsInfo, true, reason);
                            }
                        }
                    });
                }
                dialog.show();
            }
        }
    }

    /*** 查询是否可以转单 ***/
    private void isCanChangeOrder(String logisticsId) {
        // Asks whether this order can be transferred. A successful HTTP response is parsed and
        // sent as CAN_CHANGE_ORDER, so the dialog opens on the main thread. A failed call, a
        // non-2xx status or a parse error sends INFO_FAIL.
        showLoading();
        HashMap<String, String> map = new HashMap<>(15);
        map.put("logisticsId", logisticsId);
        OkHttpUtils.getInstance().doPost("http://read.service.example/read_interface/cmd/", "deliverystaff","queryTurnAbility", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        ResultBean result = JSON.parseObject(response.body().string(), ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = CAN_CHANGE_ORDER;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    } else {
                        // The body is closed on the unsuccessful path because it is never read
                        // there.
                        response.close();
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INFO_FAIL);
                }
            }
        });
    }

    /*** 转单操作 ***/
    private void changeOrder(String phone) {
        // Posts the transfer as opeType "10" with the account typed into the dialog. Its result
        // returns as INFO_SUCCESS, and a success code reloads the detail.
        showLoading();
        // Without a current location the point is left out, as in onOrderFlow.
        String positionData = ContactUitls.baseLocation == null ? null : ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation.getLatitude();
        HashMap<String, String> map = new HashMap<>(15);
        map.put("logisticsId", logisticsId);
        map.put("opeType", "10");
        map.put("riderAccount", phone);
        if (positionData != null) {
            map.put("point", positionData);
        }
        OkHttpUtils.getInstance().doPost("http://write.service.example/write_interface/cmd/", "logistics","logisticsOpe", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        ResultBean result = JSON.parseObject(response.body().string(), ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = INFO_SUCCESS;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INFO_FAIL);
                }
            }
        });
    }


    private void startForegroundService() {
        // Called on every successful poll result. Repeated startService calls reach the same
        // running service rather than creating new ones.
        startService(new Intent(this, ForeGroundService.class));
    }

    /**
     * Binds the card's shared views and wires its buttons. ButterKnife binds on the runtime class,
     * so the subclass fields are filled by the same bind call in this constructor.
     */
    class DispatchOrderHolder {
        @BindView(R.id.time_tick_tv)
        Chronometer timeTickTv;

        @BindView(R.id.urged_type)
        TextView urged_type;
        @BindView(R.id.over_time_type)
        TextView over_time_type;

        @BindView(R.id.user_apply_return)
        TextView user_apply_return;
        @BindView(R.id.order_receive_type)
        TextView orderReceiveType;

        @BindView(R.id.arrow_iv)
        ImageView arrowIv;

        @BindView(R.id.get_goods_tv)
        TextView getGoodsTv;
        @BindView(R.id.promise_time_tv)
        TextView promiseTimeTv;
        @BindView(R.id.send_goods_tv)
        TextView sendGoodsTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.content_layout)
        LinearLayout contentLayout;
        @BindView(R.id.operate_btn)
        TextView operateBtn;
        @BindView(R.id.call_tv)
        TextView callTv;
        @BindView(R.id.report_tv)
        TextView reportTv;
        @BindView(R.id.change_order)
        TextView changeOrder;
        @BindView(R.id.counttimer_pickorder_tv)
        TextView countTimerPickOrderTv;

        /**
         * At most one timer per holder is kept here; onBindViewHolder cancels it before assigning
         * a new one.
         */
        public CountDownTimer countDownTimer;

        public DispatchOrderHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            initView();
        }

        /**
         * The listeners read the activity's current orderDetailBean when clicked, so they stay
         * correct after reloads without being set again.
         */
        private void initView() {
            arrowIv.setVisibility(View.INVISIBLE);
            operateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                        OrderDetailBean.LogisticsInfoBean bean = orderDetailBean.getLogisticsInfo();
                        if (LogisticsStatus.WAIT_PICK.getType().equals(bean.getLogisticsStatus())) {
                            if (TextUtils.isEmpty(bean.getShopHandoverTime())) {
                                onArriveShop(bean);
                            } else {
                                onPickGoodsClick(bean);
                            }
                        } else if (LogisticsStatus.WAIT_SEND.getType().equals(bean.getLogisticsStatus())) {
                            onSendFinishClick(bean);
                        }
                    }
                }
            });

            // Lists the receiver first, then the sender numbers; a comma-separated sender string
            // becomes numbered entries. numbers runs parallel to the sheet items. With receiver A
            // and sender "B,C" the items are A, B, C, and which = 3 calls onCallClick("C"), which
            // takes the one-number dialog path.
            callTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                        OrderDetailBean.LogisticsInfoBean bean = orderDetailBean.getLogisticsInfo();
                        List<SheetItemBean> sheetItemBeens = new ArrayList<>();
                        final List<String> numbers = new ArrayList<>();
                        if (!TextUtils.isEmpty(bean.getRevPhoneNum())) {
                            sheetItemBeens.add(new SheetItemBean("用户:" + bean.getRevPhoneNum(), R.color.color_34AEFF));
                            numbers.add(bean.getRevPhoneNum());
                        }

                        if (!TextUtils.isEmpty(bean.getSendPhoneNum())) {
                            String phones = bean.getSendPhoneNum();

                            int index = phones.indexOf(",");

                            if (index == -1) {
                                sheetItemBeens.add(new SheetItemBean("商家:" + bean.getSendPhoneNum(), R.color.color_34AEFF));
                                numbers.add(bean.getSendPhoneNum());
                            } else {

                                String[] phonesArray = phones.split(",");
                                for (int i = 0; i < phonesArray.length; i++) {
                                    sheetItemBeens.add(new SheetItemBean("商家" + (i + 1) + ":" + phonesArray[i], R.color.color_34AEFF));
                                    numbers.add(phonesArray[i]);
                                }
                            }

                        }

                        Tools.showActionAccountSheet(OrderDetailAct.this, "", new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                onCallClick(numbers.get(which - 1));
                            }
                        }, sheetItemBeens);
                    }
                }
            });

            reportTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                        OrderDetailBean.LogisticsInfoBean bean = orderDetailBean.getLogisticsInfo();
                        onErrorClick(bean);
                    }
                }
            });
            changeOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only asks whether a transfer is allowed; the phone input follows from the
                    // handler's CAN_CHANGE_ORDER case.
                    isCanChangeOrder(logisticsId);
                }
            });
        }
    }

    private void showBottomSheetDialog(final OrderDetailBean.LogisticsInfoBean logisticsInfo) {
        // A free-text reason dialog for the "other" choice. It cannot be dismissed by touching
        // outside it. Commit sends the text as an error report and closes the dialog, and a
        // successful report finishes the screen.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_reason, null);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);
        final TextView commit = (TextView) contentView.findViewById(R.id.commit_tv);
        final EditText reasonEt = (EditText) contentView.findViewById(R.id.reason_et);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOrderFlow(logisticsInfo, true, reasonEt.getText().toString());
                dialog.dismiss();
            }
        });

        reasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text greys out and disables commit; any text enables it with the active
                // color.
                if (s.length() == 0) {
                    commit.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    commit.setEnabled(false);
                } else {
                    commit.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                    commit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Adds the errand card's views. changeTv binds the same id as the base changeOrder field, so
     * both fields refer to one view.
     */
    class PaotuiOrderHolder extends DispatchOrderHolder {
        @BindView(R.id.senderTv)
        TextView senderTv;
        @BindView(R.id.delayTv)
        TextView delayTv;
        @BindView(R.id.change_order)
        TextView changeTv;
        @BindView(R.id.sendAddressTv)
        TextView sendAddressTv;
        @BindView(R.id.receiveAddressTv)
        TextView recerveAddressTv;
        @BindView(R.id.paotuiTv)
        TextView paotuiTv;
        @BindView(R.id.receiverTv)
        TextView recerverTv;
        @BindView(R.id.remarks_layout)
        FrameLayout remarksLayout;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;

        public PaotuiOrderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Same fields as PinTuanOrderHolder; the separate class only selects the WAIMAI branch in
     * onBindViewHolder.
     */
    class WaimaiOrderHolder extends DispatchOrderHolder {
        @BindView(R.id.check_number_tv)
        TextView checkNumberTv;
        @BindView(R.id.change_order)
        TextView changeTv;
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.rev_name_tv)
        TextView revNameTv;
        @BindView(R.id.shop_address_tv)
        TextView shopAddressTv;
        @BindView(R.id.receive_lbs_tv)
        TextView receiveLbsTv;
        @BindView(R.id.receive_address_tv)
        TextView receiveAddressTv;
        @BindView(R.id.remarks_layout)
        FrameLayout remarksLayout;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;

        WaimaiOrderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Field for field the same as WAIMAI's holder; onBindViewHolder tells them apart by class to
     * apply the PinTuan-only rules.
     */
    class PinTuanOrderHolder extends DispatchOrderHolder {
        @BindView(R.id.check_number_tv)
        TextView checkNumberTv;
        @BindView(R.id.change_order)
        TextView changeTv;
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.rev_name_tv)
        TextView revNameTv;
        @BindView(R.id.shop_address_tv)
        TextView shopAddressTv;
        @BindView(R.id.receive_lbs_tv)
        TextView receiveLbsTv;
        @BindView(R.id.receive_address_tv)
        TextView receiveAddressTv;
        @BindView(R.id.remarks_layout)
        FrameLayout remarksLayout;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;

        PinTuanOrderHolder(View itemView) {
            super(itemView);
        }
    }
}
