/*
 * Keeps the rider's location updating from a service that can run in the foreground, and logs back
 * in from saved preferences when no user key is held. onStartCommand and the login result both
 * choose between requestUpdatingLocation, which starts interval locating through LocationUtils and
 * posts the foreground notification, and cancelUpdatingLocation, which stops both. That choice
 * rests on the shared ContactUitls.USERKEY and JOB_STATUS. Each good fix from the listener is
 * stored in ContactUitls.baseLocation and then either uploaded or, with no key, used to trigger
 * auto login. Network callbacks run off the main thread and report back through handler messages;
 * the LOGIN_SUCCESS branch writes the user fields into ContactUitls and sets JPush alias and tags.
 */
package com.norsalia.dispatch.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.WelcomeAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.LoginResult;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.LocationUtils;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 前台定位服务
 */
public class ForeGroundService extends Service {

    /**
     * Passed as the channel's display name, so on API 26+ it is the label the user sees for this
     * channel in system settings.
     */
    private static final String NOTIFICATION_CHANNEL_NAME = "后台定位通知，请务必设置允许通知";
    private NotificationManager notificationManager = null;
    /**
     * Set after the channel is registered, so buildNotification creates the channel only on its
     * first call for this service instance.
     */
    private boolean isCreateChannel = false;
    /**
     * Message codes for handler: the two upload codes only log, while the two login codes decide
     * whether locating starts or stops.
     */
    private static final int UPDATE_LOCATE_SUCCESS = 0;
    private static final int UPDATE_LOCATE_FAIL = 1;
    private static final int LOGIN_SUCCESS = 2;
    private static final int LOGIN_FAIL = 3;
    /**
     * Id given to startForeground; the foreground notification is posted and replaced under this
     * id.
     */
    private static final int NOTIFICATION_ID = 2001;
    /**
     * True between startForeground and stopForeground, so repeated requestUpdatingLocation calls
     * do not rebuild and repost the notification.
     */
    private boolean isShown = false;

    /**
     * Returned from onBind so a client bound in the same process can call getService and reach
     * requestUpdatingLocation or cancelUpdatingLocation directly.
     */
    private final IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A USERKEY that is empty or "0" counts as not logged in. The inner if/else is the outer
        // if's only statement, so the else below belongs to the outer test and only a missing key
        // leads to doAutoLogin.
        if (!TextUtils.isEmpty(ContactUitls.USERKEY) && !"0".equals(ContactUitls.USERKEY))
            if (ContactUitls.OFF_WORK != ContactUitls.JOB_STATUS) {
                requestUpdatingLocation();
            } else {
                cancelUpdatingLocation();
            }
        else {
            doAutoLogin();
        }
        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, which this method never reads.
        return START_STICKY;
    }

    public void requestUpdatingLocation() {
        // startLocation runs on every call even if locating is already on; only the notification
        // is guarded by isShown.
        startLocation();
        if (!isShown) {
            showForegroundNotification();
        }
    }

    public void cancelUpdatingLocation() {
        stopLocation();
        cancelForegroundNotification();
    }

    private void startLocation() {
        Log.i("定位", "定位开始");
        LocationUtils.getInstance().intervalLocate(listener);
    }

    private void stopLocation() {
        LocationUtils.getInstance().stopLocation();
    }

    public void showForegroundNotification() {
        // startForeground both posts the notification and moves the service into the foreground
        // state while locating.
        startForeground(NOTIFICATION_ID, buildNotification());
        isShown = true;
    }

    public void cancelForegroundNotification() {
        // stopForeground(true) removes the notification as well; clearing isShown lets the next
        // request post it again.
        stopForeground(true);
        isShown = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private Notification buildNotification() {
        Notification.Builder builder = null;
        // API 26 and later require every notification to name a channel; the package name serves
        // as the channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            String channelId = getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        // Tapping the notification opens MainTabAct; the notification's timestamp is the moment it
        // is built.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MainTabAct.class), 0))
                .setSmallIcon(R.drawable.app_dispatch_logo)
                .setContentTitle("幸福圣骑")
                .setContentText("正在后台定位")
                .setWhen(System.currentTimeMillis());
        return builder.build();
    }

    /**
     * Called for each interval fix; an error code of 0 is the success case, anything else clears
     * the shared location.
     */
    private AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (0 == location.getErrorCode()) {
                    Log.i("poiName", location.getPoiName());
                    // The old value is kept so the first good fix after none, at start-up or after
                    // an error cleared it, can be detected.
                    AMapLocation previous = ContactUitls.baseLocation;
                    ContactUitls.baseLocation = location;
                    // Without a user key a good fix triggers auto login instead of an upload, so
                    // each fix while logged out attempts login again.
                    if (TextUtils.isEmpty(ContactUitls.USERKEY) || "0".equals(ContactUitls.USERKEY)) {
                        doAutoLogin();
                    } else {
                        uploadRiderLocation();
                        // For example, an error fix sets baseLocation to null, so the next good
                        // fix finds previous null and posts PushOrderEvent once more.
                        if (previous == null) {
                            EventBus.getDefault().post(new PushOrderEvent());
                        }
                    }
                } else {
                    // Clearing the shared location means uploadRiderLocation and other readers see
                    // no position until the next good fix.
                    ContactUitls.baseLocation = null;
                    Log.e("locationError", "errCode:" + location.getErrorCode() + ", errInfo:" +
                            location.getErrorInfo());
                    // A failed fix with no user key sends the user to WelcomeAct in a new, cleared
                    // task; a Service can only start an activity with FLAG_ACTIVITY_NEW_TASK.
                    if (TextUtils.isEmpty(ContactUitls.USERKEY) || "0".equals(ContactUitls.USERKEY)) {
                        Intent intent = new Intent(ForeGroundService.this, WelcomeAct.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * 上传骑手位置
     */
    private void uploadRiderLocation() {
        // Reads the shared location that the listener set just before calling; with none stored
        // nothing is sent.
        if (ContactUitls.baseLocation != null) {
            Map<String, String> map = new HashMap<>();
            // Coordinate is sent as "longitude,latitude", for example "120.15,30.28".
            map.put("coordinate", ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation
                    .getLatitude());

            OkHttpUtils.getInstance().doPost("http://write.dispatch.example/write_interface/cmd/", "deliverystaff",
                    "uploadRiderCoordinate", map, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // OkHttp runs callbacks on a background thread, so results go through
                            // handler to reach its thread.
                            handler.sendEmptyMessage(UPDATE_LOCATE_FAIL);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is never read, so the response is closed first;
                            // isSuccessful only tests the status code held on the Response.
                            response.close();
                            if (response.isSuccessful()) {
                                // The coordinate string travels as msg.obj so the handler can log
                                // what was sent.
                                handler.obtainMessage(UPDATE_LOCATE_SUCCESS, map.get("coordinate")).sendToTarget();
                            } else {
                                handler.sendEmptyMessage(UPDATE_LOCATE_FAIL);
                            }
                        }
                    });
        }
    }

    private void doAutoLogin() {
        // Credentials and flags come from saved preferences. Login is tried only when IS_LOGOUT is
        // "0"; its default "1" leads straight to LOGIN_FAIL, which stops locating.
        String account = (String) SPreUtils.getParam(getApplicationContext(), "account", "");
        String password = (String) SPreUtils.getParam(getApplicationContext(), "password", "");
        String IS_LOGOUT = (String) SPreUtils.getParam(getApplicationContext(), "IS_LOGOUT", "1");
        String code = (String) SPreUtils.getParam(getApplicationContext(), "code", "1");
        if ("0".equals(IS_LOGOUT)) {
            Map<String, String> params = new HashMap<>();
            params.put("account", account);
            params.put("password", password);
            // The device id and the stored code are sent with the account, with checkCode fixed at
            // "0".
            params.put("deviceNo", Tools.getDeviceId(getApplicationContext()));
            params.put("checkCode", "0");
            params.put("code", code);
            OkHttpUtils.getInstance().doPost("https://write.dispatch.example/write_interface/cmd/", "login",
                    "dispatchLogin", params, new Callback() {
                        @Override
                        public void onFailure(final Call call, IOException e) {
                            handler.sendEmptyMessage(LOGIN_FAIL);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                // The body is parsed with fastjson on the callback thread and the
                                // LoginResult is handed to handler; reading body().string() also
                                // closes the body.
                                final LoginResult resultBean = JSON.parseObject(response.body().string(), LoginResult.class);
                                Message message = handler.obtainMessage();
                                message.what = LOGIN_SUCCESS;
                                message.obj = resultBean;
                                message.sendToTarget();
                            } else {
                                // A failed response is closed unread before the failure is
                                // reported.
                                response.close();
                                handler.sendEmptyMessage(LOGIN_FAIL);
                            }

                        }
                    });
        } else {
            handler.sendEmptyMessage(LOGIN_FAIL);
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the service, so
     * handleMessage and the start or stop calls it makes run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoginResult loginResult;
            switch (msg.what) {
                case UPDATE_LOCATE_SUCCESS:
                    Log.i("upload success", (String) msg.obj);
                    break;
                case UPDATE_LOCATE_FAIL:
                    Log.i("upload", "fail");
                    break;
                case LOGIN_SUCCESS:
                    loginResult = (LoginResult) msg.obj;
                    // Only a result code equal to SUCCESS_CODE logs the user in; any other code
                    // stops locating.
                    if (ContactUitls.SUCCESS_CODE.equals(loginResult.getResultcode())) {
                        final LoginResult.LoginBean userBean = loginResult.getResult();
                        // For job status "3" the alias "-999" and tag "0" are set at once;
                        // otherwise, after a 1000 ms delay, the alias becomes the user key and the
                        // tag the area id.
                        if ("3".equals(userBean.getJobStatus())) {
                            JPushInterface.setAlias(getApplicationContext(), 0, "-999");
                            Set<String> set = new HashSet<>();
                            set.add("0");
                            JPushInterface.setTags(getApplicationContext(), 0, set);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    JPushInterface.setAlias(getApplicationContext(), 0,
                                            userBean.getUserKey());
                                    Set<String> set = new HashSet<>();
                                    set.add(userBean.getAreaId());
                                    JPushInterface.setTags(getApplicationContext(), 0, set);
                                }
                            }, 1000);
                        }
                        ContactUitls.custId = userBean.getCustId();
                        ContactUitls.USERKEY = userBean.getUserKey();
                        ContactUitls.SERVICETEL = userBean.getServiceTel();
                        ContactUitls.areaName = userBean.getAreaName();
                        // An empty job status falls back to "3"; a non-numeric value makes
                        // Integer.parseInt throw NumberFormatException.
                        ContactUitls.JOB_STATUS = Integer.parseInt(!TextUtils.isEmpty(userBean.getJobStatus()) ?
                                userBean.getJobStatus() : "3");
                        // Same test as onStartCommand; because USERKEY is now set, a later
                        // onStartCommand skips auto login unless the returned key is empty or "0".
                        if (ContactUitls.OFF_WORK != ContactUitls.JOB_STATUS) {
                            requestUpdatingLocation();
                        } else {
                            cancelUpdatingLocation();
                        }
                    } else {
                        cancelUpdatingLocation();
                    }
                    break;
                case LOGIN_FAIL:
                    // Any login failure, including a missing saved login, stops locating and
                    // removes the notification.
                    cancelUpdatingLocation();
                    break;
            }
        }
    };

    /**
     * Binder that hands the running service instance to clients in the same process.
     */
    public class LocalBinder extends Binder {
        public ForeGroundService getService() {
            return ForeGroundService.this;
        }
    }
}
