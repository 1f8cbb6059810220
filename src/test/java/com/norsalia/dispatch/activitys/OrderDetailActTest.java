package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.Marker;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;
import com.norsalia.dispatch.base.ContactUitls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = new Host();
        Rider.logIn(host);
    }

    @After
    public void stop() throws Exception {
        host.close();
        RxJavaPlugins.reset();
    }

    /** As DispatchFragment opens it from a delivery row: a Bundle with the logisticsId. */
    private OrderDetailAct open(String logisticsId) {
        Bundle bundle = new Bundle();
        bundle.putString("logisticsId", logisticsId);
        Intent intent = new Intent(host.app, OrderDetailAct.class);
        intent.putExtras(bundle);
        return (OrderDetailAct) host.launch(intent);
    }

    /**
     * A GPS fix. ForeGroundService is what turns fixes into ContactUitls.baseLocation, and it is
     * being joined on another branch, so the location is also set here as the service sets it.
     */
    private void fix(double longitude, double latitude) {
        host.fix(longitude, latitude);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        ContactUitls.baseLocation = new AMapLocation(location);
    }

    /** The markers on the map as "lat,lng", and the snippet of the one that shows its window. */
    private static List<String> markers(OrderDetailAct detail) {
        List<String> found = new ArrayList<>();
        for (Marker marker : detail.psyMv.getMap().getMapScreenMarkers()) {
            found.add(marker.getPosition().latitude + "," + marker.getPosition().longitude
                    + (marker.isInfoWindowShown() ? " " + marker.getSnippet() : ""));
        }
        return found;
    }

    /** A rider's tap on the middle of the map; returns the intent it started, or null. */
    private Intent tapMap(OrderDetailAct detail) {
        long now = SystemClock.uptimeMillis();
        float x = detail.psyMv.getWidth() / 2f;
        float y = detail.psyMv.getHeight() / 2f;
        detail.psyMv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        detail.psyMv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        return shadowOf(host.app).getNextStartedActivity();
    }

    @Test
    public void detailShowsTheCardOfEachOrderType() {
        List<String> waimai = Host.texts(open("L2001"));
        for (String text : new String[]{"要求12:40送达", "15:00", "抢单", "核对编号：2001", "老张烧饼", "庆春路100号",
                "庆春银泰", "5楼", "许先生", "要热的", "已到店", "梅干菜烧饼", "4", "5.00元", "6.00元", "25.00元",
                "D20262001", "W2001"}) {
            assertTrue(text + " in " + waimai, waimai.contains(text));
        }
        host.back();

        List<String> pintuan = Host.texts(open("L2002"));
        for (String text : new String[]{"智能派单", "水果拼团", "潮鸣小区", "已到达", "赣南脐橙", "5斤装", "1",
                "3.00元", "7.00元", "59.90元", "D20262002"}) {
            assertTrue(text + " in " + pintuan, pintuan.contains(text));
        }
        host.back();

        List<String> paotui = Host.texts(open("L2003"));
        for (String text : new String[]{"跑腿订单", "预计12:50送达", "人工派单", "离你1.8Km", "吕先生", "天目山路40号",
                "施女士", "西门", "已送达", "合同", "9.00元", "D20262003", "W2003"}) {
            assertTrue(text + " in " + paotui, paotui.contains(text));
        }
        assertFalse(paotui.contains("店铺接单时间"));
    }

    @Test
    public void refusedOrderShowsEmptyAndAServerDownShowsRetry() {
        // Another rider's order: the server refuses it.
        Activity refused = open("L2004");
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.texts(refused).contains("暂无数据"));
        assertFalse(Host.texts(refused).contains("咖喱屋"));
        host.back();

        host.backend.down = true;
        Activity failed = open("L2001");
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.texts(failed).contains("重新加载"));
        host.backend.down = false;
        host.click(R.id.reload_btn);
        assertTrue(Host.texts(failed).contains("老张烧饼"));
        assertFalse(Host.texts(failed).contains("重新加载"));
    }

    @Test
    public void mapShowsShopReceiverAndRiderAndATapNavigatesToTheNextPoint() {
        // A map app on the device that opens geo: links.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Navigate");
        shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(maps, geo);
        fix(120.1600, 30.2800);

        OrderDetailAct pick = open("L2001");
        assertEquals(Arrays.asList("30.279,120.163", "30.274,120.168",
                "30.28,120.16 <font color='#999999'>距离商家</font><font color='#ff2422'>309m</font>"), markers(pick));
        assertTrue(Host.texts(pick).contains("距离商家309m"));
        assertEquals("geo:30.2790,120.1630?q=30.2790,120.1630", tapMap(pick).getData().toString());
        host.back();

        OrderDetailAct send = open("L2003");
        assertTrue(Host.texts(send).contains("距离送货点1.8km"));
        assertEquals("geo:30.2700,120.1450?q=30.2700,120.1450", tapMap(send).getData().toString());
    }

    @Test
    public void everyThirtySecondsThePollSendsTheRidersNewPointAndTheDistanceFollows() {
        // The poll waits on RxJava's computation scheduler: a clock the test moves.
        final TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return clock;
            }
        });
        fix(120.1600, 30.2800);
        OrderDetailAct detail = open("L2001");
        assertTrue(Host.texts(detail).contains("相距0.31Km"));

        fix(120.1700, 30.2700);
        clock.advanceTimeBy(29, TimeUnit.SECONDS);
        host.settle();
        assertEquals(1, host.backend.requests("dispatchdelivery/detailDistance").size());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        host.settle();
        List<com.alibaba.fastjson.JSONObject> polls = host.backend.requests("dispatchdelivery/detailDistance");
        assertEquals(2, polls.size());
        assertEquals("120.16,30.28", polls.get(0).getJSONObject("param").getString("coordinate"));
        assertEquals("120.17,30.27", polls.get(1).getJSONObject("param").getString("coordinate"));
        List<String> texts = Host.texts(detail);
        assertTrue(texts.toString(), texts.contains("相距1.21Km"));
        assertTrue(texts.contains("距离商家1.2km"));
        assertFalse(texts.contains("距离商家309m"));
        assertTrue(markers(detail).contains(
                "30.27,120.17 <font color='#999999'>距离商家</font><font color='#ff2422'>1.2km</font>"));
    }
}
