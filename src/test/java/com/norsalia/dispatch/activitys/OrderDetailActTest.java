/*
 * Robolectric tests of the order detail screen, opened either directly with a logisticsId extra
 * or, as a rider would, from a row on the delivery tab of the main screen. Each test logs rider r1
 * in through a new Host; stop closes it and resets the RxJava hook that the poll test installs.
 * Helpers read the map markers, tap the map to catch the navigation intent, find and tap views by
 * their text in dialogs, and fetch both the params of a command's last request and the order as
 * the backend now holds it. Tests cover each order type's card, failures, the map, the distance
 * poll, status changes, calls and transfers.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;
import com.norsalia.dispatch.fragments.DispatchFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Host;
import backend.State;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActTest {
    private Host host;
    /** The 配送中 tab, once deliveryTab() has opened it. */
    private View tab;
    /** The rider's point as the app holds it, "lng,lat". */
    private String point;

    @Before
    public void start() throws Exception {
        host = new Host();
        Rider.logIn(host);
    }

    @After
    public void stop() throws Exception {
        host.close();
        // Removes the computation scheduler handler set in the poll test, so later tests run on
        // the real scheduler.
        RxJavaPlugins.reset();
    }

    /** As DispatchFragment opens it from a delivery row: a Bundle with the logisticsId. */
    private OrderDetailAct open(String logisticsId) {
        Bundle bundle = new Bundle();
        bundle.putString("logisticsId", logisticsId);
        Intent intent = new Intent(host.app, OrderDetailAct.class);
        intent.putExtras(bundle);
        // host.launch returns the started activity, which is cast here to the detail screen.
        return (OrderDetailAct) host.launch(intent);
    }

    /** The markers on the map as "lat,lng", and the snippet of the one that shows its window. */
    private static List<String> markers(OrderDetailAct detail) {
        List<String> found = new ArrayList<>();
        // Appends a marker's snippet only when its info window shows, so the expected lists mark
        // the one marker with an open window.
        for (Marker marker : detail.psyMv.getMap().getMapScreenMarkers()) {
            found.add(marker.getPosition().latitude + "," + marker.getPosition().longitude
                    + (marker.isInfoWindowShown() ? " " + marker.getSnippet() : ""));
        }
        return found;
    }

    /** The rider's marker as markers() lists it: at the app's "lng,lat" on the map, with the distance. */
    private static String riderMarker(String point, String distance) {
        // Swaps the app's "lng,lat" into LatLng's latitude-first order: "120.16,30.28" gives
        // latitude 30.28 and longitude 120.16. Going through a LatLng formats the doubles the same
        // way marker positions print.
        String[] at = point.split(",");
        LatLng position = new LatLng(Double.parseDouble(at[1]), Double.parseDouble(at[0]));
        return position.latitude + "," + position.longitude
                + " <font color='#999999'>距离商家</font><font color='#ff2422'>" + distance + "</font>";
    }

    /** A rider's tap on the middle of the map; returns the intent it started, or null. */
    private Intent tapMap(OrderDetailAct detail) {
        // A down and an up at the same point 50 ms apart make a tap. Idling the main looper for
        // 500 ms lets delayed click handling run before the started activity is read.
        long now = SystemClock.uptimeMillis();
        float x = detail.psyMv.getWidth() / 2f;
        float y = detail.psyMv.getHeight() / 2f;
        detail.psyMv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        detail.psyMv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        // getNextStartedActivity takes the intent off the queue, so each call sees only activities
        // started since the last call.
        return shadowOf(host.app).getNextStartedActivity();
    }

    /** The rider, at his seeded point, opens the 配送中 tab and its 待取货 (0) or 待送货 (1) list. */
    private void deliveryTab(int list) {
        // Places the rider at longitude 120.16, latitude 30.28 and keeps the "lng,lat" string that
        // the app later sends as point.
        point = Rider.standAt(host, 120.1600, 30.2800);
        FragmentActivity main = (FragmentActivity) host.top();
        // Child 1 of the bottom tab bar opens the delivery tab.
        host.click(((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(1));
        // DispatchFragment is looked up with its class name as the tag.
        tab = main.getSupportFragmentManager().findFragmentByTag(DispatchFragment.class.getName()).getView();
        // Child 0 of the inner tab layout is the pick-up list and child 1 the send list.
        host.click(((ViewGroup) tab.findViewById(R.id.tab_layout)).getChildAt(list));
    }

    /** The tab's row at the position, scrolled into sight. */
    private View row(int position) {
        RecyclerView rows = (RecyclerView) tab.findViewById(R.id.order_list_rv);
        rows.scrollToPosition(position);
        host.settle();
        // findViewByPosition gives null for a row still off screen, which is why layout settles
        // first.
        return rows.getLayoutManager().findViewByPosition(position);
    }

    /** A tap on the row's card: DispatchFragment starts the detail for a result. */
    private OrderDetailAct openRow(int position) {
        host.click(row(position).findViewById(R.id.content_layout));
        return (OrderDetailAct) host.top();
    }

    /** The tab's counts: undone, to pick up, to send. */
    private String counts() {
        // Texts 2 to 7 of the tab are the three counts, each followed by its label, for example
        // "[3, 未完成, 1, 待取货, 2, 待送货]".
        return Host.texts(tab).subList(2, 8).toString();
    }

    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog has already closed, so a tap never lands on a
        // dismissed dialog.
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Taps the first view showing the text that takes a tap itself or through the row around it. */
    private void tap(View root, String text) {
        View target = tappable(root, text);
        assertTrue(text, target != null);
        host.click(target);
    }

    private static View tappable(View root, String text) {
        // A TextView with exactly this text walks up its parents to the first one that has a click
        // listener, so a label inside a clickable row resolves to the row.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            for (View target = root; target != null; target = target.getParent() instanceof View
                    ? (View) target.getParent() : null) {
                if (target.hasOnClickListeners()) {
                    return target;
                }
            }
        }
        // Searches children depth first, and the first match in child order wins. A view that is
        // not a group skips the loop.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = tappable(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Also null when the text is found but nothing above it takes clicks; tap then fails with
        // the text as the message.
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private JSONObject order(String logisticsId) {
        return host.backend.state.order(logisticsId);
    }

    /** The params of the last request for the command. */
    private JSONObject sent(String command) {
        List<JSONObject> requests = host.backend.requests(command);
        // Throws if the command was never sent, because get(-1) is out of range.
        return requests.get(requests.size() - 1).getJSONObject("param");
    }

    @Test
    public void detailShowsTheCardOfEachOrderType() {
        // Each order's card must contain every listed text. A failure names the missing text
        // together with the full text list.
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
        // The L2003 card has no shop order-taking time row.
        assertFalse(paotui.contains("店铺接单时间"));
    }

    @Test
    public void refusedOrderShowsEmptyAndAServerDownShowsRetry() {
        // Another rider's order: the server refuses it.
        Activity refused = open("L2004");
        // The refusal shows as a toast and the empty view, and no field of the order is filled in.
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.texts(refused).contains("暂无数据"));
        assertFalse(Host.texts(refused).contains("咖喱屋"));
        host.back();

        // With backend.down set, the load fails with the network toast and the reload view.
        // Clearing it and tapping reload fills the card in the same activity, and the reload view
        // goes away.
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
        // Registers an activity that handles ACTION_VIEW with geo: data, so the map tap can
        // resolve an app to start.
        shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(maps, geo);
        String at = Rider.standAt(host, 120.1600, 30.2800);

        OrderDetailAct pick = open("L2001");
        // The expected shop distance in metres, computed by State.distance from the rider's point
        // and the order's shop coordinate.
        String toShop = State.distance(at, order("L2001").getString("shopCoordinate")) + "m";
        // Markers come as shop, receiver and then rider. Only the rider's marker shows its window,
        // and its snippet holds the distance.
        assertEquals(Arrays.asList("30.279,120.163", "30.274,120.168", riderMarker(at, toShop)), markers(pick));
        assertTrue(Host.texts(pick).contains("距离商家" + toShop));
        // On a pick-up order the tap navigates to the shop, with coordinates written to four
        // decimals in both the path and the query.
        assertEquals("geo:30.2790,120.1630?q=30.2790,120.1630", tapMap(pick).getData().toString());
        host.back();

        OrderDetailAct send = open("L2003");
        // On L2003 the next point is the receiver, with the distance shown in km, and the tap
        // leads to that point.
        assertTrue(Host.texts(send).contains("距离送货点1.8km"));
        assertEquals("geo:30.2700,120.1450?q=30.2700,120.1450", tapMap(send).getData().toString());
    }

    @Test
    public void everyThirtySecondsThePollSendsTheRidersNewPointAndTheDistanceFollows() {
        // The poll waits on RxJava's computation scheduler: a clock the test moves.
        final TestScheduler clock = new TestScheduler();
        // Every use of the computation scheduler now returns the TestScheduler, so the poll's wait
        // passes only as the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return clock;
            }
        });
        String first = Rider.standAt(host, 120.1600, 30.2800);
        OrderDetailAct detail = open("L2001");
        assertTrue(Host.texts(detail).contains("相距0.31Km"));

        // AMap takes the next fix 20 s after the last.
        host.later(20000);
        // The rider now reports a new point at longitude 120.17, latitude 30.27.
        String moved = Rider.standAt(host, 120.1700, 30.2700);
        // At 29 s only the first poll has gone out; it was sent when the detail opened. The 30th
        // second sends the second poll.
        clock.advanceTimeBy(29, TimeUnit.SECONDS);
        host.settle();
        assertEquals(1, host.backend.requests("dispatchdelivery/detailDistance").size());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        host.settle();
        List<com.alibaba.fastjson.JSONObject> polls = host.backend.requests("dispatchdelivery/detailDistance");
        assertEquals(2, polls.size());
        // The first poll carries the starting point and the second carries the moved one.
        assertEquals(first, polls.get(0).getJSONObject("param").getString("coordinate"));
        assertEquals(moved, polls.get(1).getJSONObject("param").getString("coordinate"));
        List<String> texts = Host.texts(detail);
        // About 1.21 km: the server's distance from the app's point, a metre or two from the one given.
        BigDecimal toShop = new BigDecimal(State.distance(moved, order("L2001").getString("shopCoordinate")))
                .divide(new BigDecimal(1000), 2, RoundingMode.HALF_UP);
        assertTrue(texts.toString(), texts.contains("相距" + toShop + "Km"));
        // The shop label switches to km with one decimal, the old metre label is gone, and the
        // rider marker follows the new point.
        assertTrue(texts.contains("距离商家1.2km"));
        assertFalse(texts.contains("距离商家" + State.distance(first, order("L2001").getString("shopCoordinate")) + "m"));
        assertTrue(markers(detail).contains(riderMarker(moved, "1.2km")));
    }

    @Test
    public void arrivingAndPickingUpReloadTheDetailAndTheListOnReturn() {
        // Row 0 of the pick-up list is L2001.
        deliveryTab(0);
        OrderDetailAct detail = openRow(0);
        // The first tap marks arrival at the shop. It sends changeLogisticsStatus with the id,
        // sets a shop handover time on the backend and relabels the button.
        host.click(R.id.operate_btn);
        assertEquals("L2001", sent("dispatchdelivery/changeLogisticsStatus").getString("logisticsId"));
        assertTrue(order("L2001").getLongValue("shopHandoverTime") > 0);
        assertEquals("已取货", text(detail.getWindow().getDecorView(), R.id.operate_btn));
        host.back();
        // Back on the list, the row shows the same new label.
        assertEquals("已取货", text(row(0), R.id.operate_btn));

        detail = openRow(0);
        host.click(R.id.operate_btn);
        // The second tap asks for confirmation of pickup. Confirming sends opeType 2 with the
        // rider's point and moves the order to status 2.
        tap(dialog(), "确认已取货");
        JSONObject sent = sent("logistics/logisticsOpe");
        assertEquals("L2001 2 " + point, sent.getString("logisticsId") + " " + sent.getString("opeType") + " "
                + sent.getString("point"));
        assertEquals("2", order("L2001").getString("status"));
        // The detail stays open and reloads as a delivery: the shop address is gone, and the
        // receiver distance and the delivered button appear.
        assertEquals(detail, host.top());
        List<String> sending = Host.texts(detail);
        assertTrue(sending.toString(), sending.containsAll(Arrays.asList("离你1.0Km", "已送达")));
        assertFalse(sending.contains("庆春路100号"));
        host.back();
        // After returning, the counts are 3 undone, 1 to pick up and 2 to send.
        assertEquals("[3, 未完成, 1, 待取货, 2, 待送货]", counts());
    }

    @Test
    public void deliveringAndReportingCloseTheScreenAndTheListReloads() {
        // Row 0 of the send list is L2003.
        deliveryTab(1);
        OrderDetailAct detail = openRow(0);
        host.click(R.id.operate_btn);
        // Confirming delivery sends opeType 3, sets status 3 and finishes the detail. The list
        // reloads with nothing left to send.
        tap(dialog(), "确认已送达");
        assertEquals("L2003 3", sent("logistics/logisticsOpe").getString("logisticsId") + " "
                + sent("logistics/logisticsOpe").getString("opeType"));
        assertEquals("3", order("L2003").getString("status"));
        assertTrue(detail.isDestroyed());
        assertEquals("[2, 未完成, 2, 待取货, 0, 待送货]", counts());

        // Back on the pick-up list, row 1 is L2002.
        host.click(((ViewGroup) tab.findViewById(R.id.tab_layout)).getChildAt(0));
        detail = openRow(1);
        assertTrue(Host.texts(detail).contains("水果拼团"));
        host.click(R.id.report_tv);
        // The report dialog lists the reasons and then cancel. Choosing the last reason opens an
        // input whose text is saved as the description, sent with opeType 4.
        assertEquals("[请选择异常原因, 商家未出餐, 联系不上顾客, 收货地址错误, 其它原因, 取消]", Host.texts(dialog()).toString());
        tap(dialog(), "其它原因");
        ((EditText) dialog().findViewById(R.id.reason_et)).setText("顾客要求改期");
        host.click(dialog().findViewById(R.id.commit_tv));
        assertEquals("4 顾客要求改期", sent("logistics/logisticsOpe").getString("opeType") + " "
                + order("L2002").getString("description"));
        assertEquals("4", order("L2002").getString("status"));
        assertTrue(detail.isDestroyed());
        assertEquals("[1, 未完成, 1, 待取货, 0, 待送货]", counts());
    }

    @Test
    public void callingTransferringAndTheDispatcherFromTheDetail() {
        deliveryTab(0);
        openRow(0);
        // The call dialog lists the user and two shop numbers. Picking one first sends riderTalk
        // for the order, then a confirm tap starts a tel: intent, read as the last entry of
        // host.elsewhere.
        host.click(R.id.call_tv);
        assertEquals("[用户:13900021001, 商家1:057100021001, 商家2:057100021002, 取消]", Host.texts(dialog()).toString());
        tap(dialog(), "用户:13900021001");
        assertEquals("L2001", sent("dispatchdelivery/riderTalk").getString("logisticsId"));
        tap(dialog(), "呼叫");
        assertEquals("tel:13900021001", host.elsewhere.get(host.elsewhere.size() - 1).getData().toString());

        // right_tv calls the dispatcher's number through the same confirm step.
        host.click(R.id.right_tv);
        assertTrue(Host.texts(dialog()).contains("057188880000"));
        tap(dialog(), "呼叫");
        assertEquals("tel:057188880000", host.elsewhere.get(host.elsewhere.size() - 1).getData().toString());

        // Opening the transfer dialog first asks queryTurnAbility for the order. A seven-digit
        // number is refused with a toast, and no operation is sent.
        host.click(R.id.change_order);
        assertEquals("L2001", sent("deliverystaff/queryTurnAbility").getString("logisticsId"));
        ((EditText) dialog().findViewById(R.id.phone_et)).setText("1380000");
        tap(dialog(), "确定");
        assertEquals("请输入11位正确的手机账号", ShadowToast.getTextOfLatestToast());
        assertTrue(host.backend.requests("logistics/logisticsOpe").isEmpty());

        host.click(R.id.change_order);
        assertEquals("请输入接单骑手的手机号", text(dialog(), R.id.dialog_title_tv));
        ((EditText) dialog().findViewById(R.id.phone_et)).setText("13800000002");
        // Detail loads are counted first, so the reload after the transfer shows up as exactly one
        // more.
        int details = host.backend.requests("dispatchdelivery/dispatchDetail").size();
        tap(dialog(), "确定");
        JSONObject sent = sent("logistics/logisticsOpe");
        // The transfer sends opeType 10 with the target account and the rider's point. The backend
        // then records r1 to r2 as the second entry of transfers.
        assertEquals("L2001 10 13800000002 " + point, sent.getString("logisticsId") + " " + sent.getString("opeType")
                + " " + sent.getString("riderAccount") + " " + sent.getString("point"));
        assertEquals("已发送请求", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"logisticsId\":\"L2001\",\"fromRiderId\":\"r1\",\"toRiderId\":\"r2\"}",
                host.backend.state.transfers.getJSONObject(1).toJSONString());
        assertEquals(details + 1, host.backend.requests("dispatchdelivery/dispatchDetail").size());
    }

    @Test
    public void aTransferBeforeAnyLocationFixIsSentWithoutAPoint() {
        // The detail is opened without standAt, so the app has no point. The transfer still
        // succeeds, and its params have no point key at all.
        open("L2001");
        host.click(R.id.change_order);
        ((EditText) dialog().findViewById(R.id.phone_et)).setText("13800000002");
        tap(dialog(), "确定");
        assertEquals("已发送请求", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("logistics/logisticsOpe").containsKey("point"));
    }

    @Test
    public void aDeliveryTheOrdersStatusNoLongerAllowsKeepsTheDetailOpen() {
        deliveryTab(1);
        OrderDetailAct detail = openRow(0);
        // The backend's order moves to status 4 while the screen is open. The delivery is then
        // refused with a status-changed toast, the status stays 4 and the detail stays on top.
        order("L2003").put("status", "4");
        host.click(R.id.operate_btn);
        tap(dialog(), "确认已送达");
        assertEquals("订单状态已变更", ShadowToast.getTextOfLatestToast());
        assertEquals("4", order("L2003").getString("status"));
        assertEquals(detail, host.top());
    }
}
