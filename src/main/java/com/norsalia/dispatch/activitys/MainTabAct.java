/*
 * Runs the main three-tab screen. doBusiness builds the fragment list and adds all three
 * fragments, then wires the bottom tab strip so that tab index 0, 1 and 2 shows orderFragment,
 * dispatchFragment and mineFragment. Alongside the UI it keeps location work going: it starts
 * ForeGroundService, binds to it through mConnection, and schedules a repeating alarm plus a
 * periodic job, which job-status and logout events later start or cancel. Push data in the launch
 * intent or a new intent switches tabs and opens a detail screen. EventBus handlers, registered in
 * onCreate and removed in onDestroy, update tab badges and react to order-transfer results.
 */
package com.norsalia.dispatch.activitys;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.PushBean;
import com.norsalia.dispatch.events.LogoutEvent;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.events.PushOrderExchangeBean;
import com.norsalia.dispatch.events.RefreshDispatchOrdersEvent;
import com.norsalia.dispatch.events.RefreshWaitPickOrdersEvent;
import com.norsalia.dispatch.events.UpdateCountEvent;
import com.norsalia.dispatch.events.UpdateJobStatusEvent;
import com.norsalia.dispatch.fragments.DispatchFragment;
import com.norsalia.dispatch.fragments.MineFragment;
import com.norsalia.dispatch.fragments.OrderFragment;
import com.norsalia.dispatch.services.ForeGroundService;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.services.LocationSchedulerService;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.NotificationUtils;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainTabAct extends BaseActivity {

    /**
     * Repeat period of the alarm set in startIntervalJob, in milliseconds: 60 × 1000 = 60 000, one
     * minute.
     */
    private static final long ALARM_INTERVAL = (60 * 1000);

    /**
     * The same id is passed to cancel() in stopIntervalJob().
     */
    private static final int JOB_ID = 2018;
    /**
     * Period of the JobScheduler job: 5 × 60 × 1000 = 300 000 ms, five minutes.
     */
    private static final long JOB_SCHEDULAR_INTERVAL = (5 * 60 * 1000);


    PageNavigationView tabPnv;
    LinearLayout mainContentLl;
    private NavigationController navigationController;

    /**
     * Filled by setDefaultFragment in tab order, so list position matches tab index. It must be
     * created before that method runs.
     */
    List<BaseFragment> fragments;
    OrderFragment orderFragment;
    DispatchFragment dispatchFragment;
    MineFragment mineFragment;

    /**
     * Non-null only while the service is connected. Every caller checks it, because job-status and
     * logout events can arrive before the connection or after a disconnect.
     */
    ForeGroundService mService;
    /**
     * Holds the result of bindService in doBusiness until onDestroy unbinds.
     */
    boolean mBound = false;

    /** Defines callbacks for service binding, passed to bindService() */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // We've bound to ForeGroundService, cast the IBinder and get the ForeGroundService instance
            ForeGroundService.LocalBinder binder = (ForeGroundService.LocalBinder) service;
            // The cast requires the binder delivered for ForeGroundService to be a LocalBinder;
            // any other type throws ClassCastException here.
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // The binding itself stays until unbindService, so mBound is kept.
            mService = null;
        }
    };

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; from here on the @Subscribe handlers below
        // receive events.
        EventBus.getDefault().register(this);

        startService(new Intent(this, GetOrderCountService.class));
        PushBean pushBean = (PushBean) getIntent().getSerializableExtra("pushBean");
        if (pushBean != null) {
            // Posting to a Handler on the main looper runs the routing after onCreate returns. It
            // calls navigationController.setSelect, so the controller built by initTabItem must
            // exist by then.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if ("5".equals(pushBean.getType())) {//订单消息
                        // Type "5" switches to tab 1, dispatchFragment. A relId of "5", "6", "9"
                        // or "10" opens OrderDetailAct and "7" opens HistoryOrderDetailAct, both
                        // with the push URL as "logisticsId". Any other relId only switches the
                        // tab.
                        navigationController.setSelect(1);
                        if ("6".equals(pushBean.getRelId())
                                || "5".equals(pushBean.getRelId())
                                || "9".equals(pushBean.getRelId())
                                || "10".equals(pushBean.getRelId())
                                ) {
                            String url = pushBean.getUrl();
                            Bundle bundle = new Bundle();
                            bundle.putString("logisticsId", url);
                            startActivity(OrderDetailAct.class, bundle);
                        } else if ("7".equals(pushBean.getRelId())) {//历史订单

                            String url = pushBean.getUrl();
                            Bundle bundle = new Bundle();
                            bundle.putString("logisticsId", url);
                            startActivity(HistoryOrderDetailAct.class, bundle);
                        }
                    } else if ("17".equals(pushBean.getType())) {//系统消息
                        // Type "17" switches to tab 2, mineFragment, and passes relId, not the
                        // URL, as "messageId". Other types do nothing.
                        navigationController.setSelect(2);
                        String messageId = pushBean.getRelId();
                        Bundle bundle = new Bundle();
                        bundle.putString("messageId", messageId);
                        startActivity(MessageDetailAct.class, bundle);
                    }
                }
            });
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_main_tab;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also called from onNewIntent and doBusiness. Repeated startService calls reach the
        // running service again instead of creating a second instance.
        startForegroundService();
        // A new dialog is built and shown on every resume for as long as notifications stay
        // disabled. Confirm opens the settings screen and cancel adds no action of its own.
        if (!NotificationUtils.isNotificationEnabled(this)) {
            NoticeDialog dialog = new NoticeDialog(this);
            dialog.setContent("通知权限没有打开，可能无法获取通知");
            dialog.setBtnTv(R.string.cancel_str, R.color.color_34AEFF, R.string.go_to_settings, R.color.color_34AEFF);
            dialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                @Override
                public void sureBtn() {
                    NotificationUtils.openSettings(MainTabAct.this);
                }

                @Override
                public void cancelBtn() {
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startForegroundService();
        // Same routing as the posted runnable in onCreate, but run at once because the activity is
        // already running when a new intent arrives.
        if (intent != null) {
            PushBean pushBean = (PushBean) intent.getSerializableExtra("pushBean");
            if (pushBean != null) {
                if ("5".equals(pushBean.getType())) {//订单消息
                    navigationController.setSelect(1);
                    if ("6".equals(pushBean.getRelId())
                            || "5".equals(pushBean.getRelId())
                            || "9".equals(pushBean.getRelId())
                            || "10".equals(pushBean.getRelId())
                            ) {
                        String url = pushBean.getUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("logisticsId", url);
                        startActivity(OrderDetailAct.class, bundle);
                    } else if ("7".equals(pushBean.getRelId())) {//历史订单
                        String url = pushBean.getUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("logisticsId", url);
                        startActivity(HistoryOrderDetailAct.class, bundle);
                    }
                } else if ("17".equals(pushBean.getType())) {//系统消息
                    navigationController.setSelect(2);
                    String messageId = pushBean.getRelId();
                    Bundle bundle = new Bundle();
                    bundle.putString("messageId", messageId);
                    startActivity(MessageDetailAct.class, bundle);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the register in onCreate. Without it EventBus would keep a reference to this
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        // mBound holds bindService's result, so a bind that has not connected yet is released too.
        if (mBound) {
            unbindService(mConnection);
            mBound = false;
        }
        super.onDestroy();
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The list must exist before setDefaultFragment adds to it, and the fragments must be
        // added before initTabItem installs the listener that switches between them.
        fragments = new ArrayList<>();
        startForegroundService();
        startIntervalJob();
        // BIND_AUTO_CREATE creates the service if it is not running. The boolean result is kept so
        // onDestroy knows whether to unbind.
        mBound = bindService(new Intent(this, ForeGroundService.class), mConnection, Context.BIND_AUTO_CREATE);
        setDefaultFragment();
        initTabItem();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Subscribe
    public void onUpdateJobStatusEvent(UpdateJobStatusEvent event) {
        if (event != null) {
            int jobStatus = event.getJobStatus();
            // ON_WORK and BUSY both start the alarm and job and request location updates. OFF_WORK
            // cancels them, and any other status is ignored. While mService is null the location
            // calls are skipped and only the scheduling changes.
            switch (jobStatus) {
                case ContactUitls.ON_WORK:
                    startIntervalJob();
                    if (mService != null) {
                        mService.requestUpdatingLocation();
                    }
                    break;
                case ContactUitls.BUSY:
                    startIntervalJob();
                    if (mService != null) {
                        mService.requestUpdatingLocation();
                    }
                    break;
                case ContactUitls.OFF_WORK:
                    stopIntervalJob();
                    if (mService != null) {
                        mService.cancelUpdatingLocation();
                    }
                    break;
            }
        }
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        // Stops the same work as OFF_WORK, then opens LoginAct in a fresh task. CLEAR_TASK removes
        // this activity's task, which leads to onDestroy unregistering and unbinding.
        stopIntervalJob();
        if (mService != null) {
            mService.cancelUpdatingLocation();
        }
        Intent intent = new Intent(this, LoginAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Subscribe
    public void onOrderChangeEvent(PushOrderExchangeBean bean) {
        // Flags "55" and "56" show a toast and post PushOrderEvent, "57" only shows a toast, "54"
        // only posts the event, and any other flag is ignored.
        if (TextUtils.equals("55", bean.getFlag())) {//同意转单
            toast("你的转单请求已被同意");
            EventBus.getDefault().post(new PushOrderEvent());
        } else if (TextUtils.equals("56", bean.getFlag())) {//拒绝转单
            toast("你的转单请求已被拒绝");
            EventBus.getDefault().post(new PushOrderEvent());
        } else if (TextUtils.equals("57", bean.getFlag())) {//转单超时
            toast("转单请求已超时");
        } else if (TextUtils.equals("54", bean.getFlag())) {
            EventBus.getDefault().post(new PushOrderEvent());
        }
    }

    private void startForegroundService() {
        startService(new Intent(this, ForeGroundService.class));
    }

    private void startIntervalJob() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(getApplicationContext(), ForeGroundService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // setRepeating replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first trigger time is now, so the service is started immediately and then every
        // ALARM_INTERVAL. ELAPSED_REALTIME_WAKEUP wakes the device for each trigger.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), ALARM_INTERVAL, pendingIntent);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Scheduling again with the same JOB_ID replaces the earlier job, so repeated ON_WORK
            // or BUSY events leave a single job. setPersisted keeps it across reboots.
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID,
                    new ComponentName(getApplicationContext(), LocationSchedulerService.class));
            builder.setPersisted(true);
            builder.setPeriodic(JOB_SCHEDULAR_INTERVAL);
            int result = jobScheduler.schedule(builder.build());
            // A failed schedule is neither retried nor reported; only success is logged.
            if (result == JobScheduler.RESULT_SUCCESS) {
                Log.i("Location JobScheduler", "SUCCESS");
            }
        }
    }

    private void stopIntervalJob() {
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // must match the intent used for the alarm in startIntervalJob()
        Intent alarmIntent = new Intent(getApplicationContext(), ForeGroundService.class);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists. An alarm that was
        // never set is skipped instead of creating a PendingIntent just to cancel it.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null){
            alarmManager.cancel(pendingIntent);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            // Cancelling an id that is not scheduled has no effect, so a repeated stop does
            // nothing.
            jobScheduler.cancel(JOB_ID);
        }
    }

    private void initTabItem() {
        // Items are added in the same order as the fragments list, so the index passed to the
        // listener matches changeShowFragment's cases.
        navigationController = tabPnv.custom().addItem(newItem(R.drawable.order, R.drawable.order_y, "待抢单"))
                .addItem(newItem(R.drawable.psz, R.drawable.psz_y, "配送中"))
                .addItem(newItem(R.drawable.me, R.drawable.me_y, "我"))
                .build();

        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                changeShowFragment(index);
            }

            @Override
            public void onRepeat(int index) {
                changeShowFragment(index);

            }
        });
    }

    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        // Checked and default text colours are the same, so only the icon changes when a tab is
        // selected.
        normalItemView.setTextCheckedColor(Tools.getIntColor(getApplicationContext(), R.color.color_606060));
        normalItemView.setTextDefaultColor(Tools.getIntColor(getApplicationContext(), R.color.color_606060));
        return normalItemView;
    }

    /**
     * 设置默认显示的fragment
     */
    private void setDefaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The null checks keep a second call from adding another copy of a fragment or listing it
        // twice. Each fragment is tagged with its class name.
        if (orderFragment == null) {
            orderFragment = new OrderFragment();
            fragments.add(orderFragment);
            transaction.add(R.id.main_content_ll, orderFragment, orderFragment.getClass().getName());
        }
        if (dispatchFragment == null) {
            dispatchFragment = new DispatchFragment();
            fragments.add(dispatchFragment);
            transaction.add(R.id.main_content_ll, dispatchFragment, dispatchFragment.getClass().getName());
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            fragments.add(mineFragment);
            transaction.add(R.id.main_content_ll, mineFragment, mineFragment.getClass().getName());
        }
        // commitNow applies the adds synchronously, so the fragments are attached before
        // showOrHideFragment is given orderFragment as the one to show.
        transaction.commitNow();
        showOrHideFragment(orderFragment, fragments);
    }

    private void changeShowFragment(int index) {
        // Indexes outside 0 to 2 leave the visible fragment unchanged.
        switch (index) {
            case 0:
                showOrHideFragment(orderFragment,fragments);
                break;
            case 1:
                showOrHideFragment(dispatchFragment,fragments);
                break;
            case 2:
                showOrHideFragment(mineFragment,fragments);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super, so the default back behaviour does not run
        // and exit() decides whether to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Last dispatch count taken from an event. addNavigationControllerCount displays one more than
     * this without storing the result.
     */
    int dispatchCount;

    @Subscribe
    public void onUpdateCountEvent(UpdateCountEvent event) {
        // Tab 1 gets the numeric dispatch count and tab 2 only a dot when count > 0. Here
        // dispatchCount is updated only when the controller exists, unlike in
        // onRefreshDispatchOrdersEvent.
        if (navigationController != null) {
            navigationController.setMessageNumber(1, event.getDispatchCount());
            navigationController.setHasMessage(2, event.getCount() > 0);
            dispatchCount = event.getDispatchCount();
        }
    }

    @Subscribe
    public void onRefreshWaitPickOrdersEvent(RefreshWaitPickOrdersEvent event) {
        if (navigationController != null) {
            navigationController.setMessageNumber(0, event.getCount());
        }
    }

    @Subscribe
    public void onRefreshDispatchOrdersEvent(RefreshDispatchOrdersEvent event) {
        if (navigationController != null) {
            navigationController.setMessageNumber(1, event.getCount());
        }
        dispatchCount = event.getCount();
    }

    public void addNavigationControllerCount() {
        if (navigationController != null) {
            // dispatchCount itself is not changed: with dispatchCount 3, every call displays 4
            // until a count event arrives.
            navigationController.setMessageNumber(1, dispatchCount + 1);
        }

    }

    public void exit() {
        // Example: a press at 10 000 ms with lastClickTime 0 gives 10 000 > 2000, so the toast
        // shows and lastClickTime becomes 10 000. A press at 11 500 gives 1500 and finishes; one
        // at 12 500 gives 2500 and toasts again.
        if ((System.currentTimeMillis() - lastClickTime) > 2000) {    // 判断是否在两秒之内连续点击
            toast(getString(R.string.exit_notice_str) + getResources().getString(R.string.app_name));
            lastClickTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
