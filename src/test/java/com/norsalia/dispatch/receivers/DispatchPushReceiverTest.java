/*
 * Sends JPush broadcasts straight to the app through host.app and checks what happens for received
 * and opened notifications. Those effects are toasts, sounds, vibration, counts on the screen,
 * reloads of the order list, push tags and alias, and which detail screen opens. Every push
 * carries a JSON extra with type, relId and url. Tests change host.backend.state before pushing,
 * so that the data fetched after the push shows the change.
 */
package com.norsalia.dispatch.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;
import com.norsalia.dispatch.activitys.HistoryOrderDetailAct;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.MessageDetailAct;
import com.norsalia.dispatch.activitys.OrderDetailAct;
import com.norsalia.dispatch.base.ContactUitls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.Host;

/** Pushes as JPush delivers them to the app's receiver, with the seeded rider logged in and located. */
@RunWith(RobolectricTestRunner.class)
public class DispatchPushReceiverTest {
    private Host host;
    private Activity main;

    @Before
    public void start() throws Exception {
        host = new Host();
        main = Rider.logIn(host);
        // The rider is located before any push, so the reloads that pushes cause carry a point.
        Rider.standAt(host, 120.1600, 30.2800);
    }

    @After
    public void stop() throws Exception {
        host.close();
    }

    private void push(String action, String type, String relId, String url) {
        Intent intent = new Intent(action);
        // The category is the app's package name, as set on every pushed intent here.
        intent.addCategory(host.app.getPackageName());
        // The extra is built by plain concatenation, so the values passed in must not contain
        // quotes or backslashes.
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\",\"relId\":\"" + relId + "\",\"url\":\"" + url + "\"}");
        host.app.sendBroadcast(intent);
        // The broadcast and the loads it starts are settled before the test asserts.
        host.settle();
    }

    private void received(String type, String relId, String url) {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, type, relId, url);
    }

    private void opened(String type, String relId, String url) {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, type, relId, url);
    }

    private JSONObject order(String logisticsId) {
        return host.backend.state.order(logisticsId);
    }

    /** The count of orders to pick up on the 配送中 tab. */
    private String waitPick() {
        return ((TextView) main.findViewById(R.id.wait_pick_number_tv)).getText().toString();
    }

    /** The number on a tab of the bottom bar. */
    private String badge(int index) {
        ViewGroup tab = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(index);
        // Child 1 of a bottom-bar tab is the count text.
        return ((TextView) tab.getChildAt(1)).getText().toString();
    }

    private int reloads() {
        return host.backend.requests("dispatchdelivery/intelligentDelivery").size();
    }

    @Test
    public void aManualDispatchIsToldSoundedFeltAndListed() throws Exception {
        // L1001 is given to r1 at status "1" before the push, so the reload shows 3 to pick. The
        // push also brings a toast, a single "assignorder" sound and a 500 ms vibration.
        order("L1001").put("riderId", "r1");
        order("L1001").put("status", "1");
        received("5", "5", "L1001");
        assertEquals("你有一笔人工派单", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("assignorder"), host.sounds());
        assertEquals(500, shadowOf((Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("3", waitPick());
    }

    @Test
    public void aMessagePushRefreshesTheCountsAndAnUpdatePushTheAreaTags() throws Exception {
        // Tab 1 starts at 3; after L1001 is assigned, a type "17" push refreshes the badge to 4.
        assertEquals("3", badge(1));
        order("L1001").put("riderId", "r1");
        order("L1001").put("status", "1");
        received("17", "m2", "");
        assertEquals("4", badge(1));

        // The area tags are cleared at once. After a 1000 ms delay they become the relId "102",
        // and the alias becomes the user key.
        received("34", "102", "");
        assertTrue(JPushInterface.tags.isEmpty());
        host.later(1000);
        assertEquals(ContactUitls.USERKEY, JPushInterface.alias);
        assertEquals(Collections.singleton("102"), JPushInterface.tags);
    }

    @Test
    public void answersToTheRidersOwnTransferRequestsAreToldAndTheListReloaded() throws Exception {
        // 王强 took L2001, which the rider had asked him to.
        order("L2001").put("riderId", "r2");
        received("55", "L2001", "");
        // Once the transfer has been accepted, L2001 has left r1, so the pick count drops to 1.
        assertEquals("你的转单请求已被同意", ShadowToast.getTextOfLatestToast());
        assertEquals("1", waitPick());

        // A rejection reloads the list once, while the timeout push shows its toast without
        // reloading again.
        int before = reloads();
        received("56", "L2002", "");
        assertEquals("你的转单请求已被拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, reloads());
        received("57", "L2002", "");
        assertEquals("转单请求已超时", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, reloads());
    }

    @Test
    public void anOpenedPushShowsItsOrderItsFinishedOrderOrItsMessage() throws Exception {
        // An opened push with relId "5" or "6" opens OrderDetailAct, "7" opens
        // HistoryOrderDetailAct, and type "17" opens MessageDetailAct. Back returns to main with
        // its tab text.
        opened("5", "5", "L2001");
        assertEquals(OrderDetailAct.class, host.top().getClass());
        assertTrue(Host.texts(host.top()).contains("D20262001"));
        host.back();
        assertTrue(Host.texts(main).contains("未完成"));

        opened("5", "7", "L3001");
        assertEquals(HistoryOrderDetailAct.class, host.top().getClass());
        assertTrue(Host.texts(host.top()).contains("D20263001"));
        host.back();

        opened("17", "m2", "");
        assertEquals(MessageDetailAct.class, host.top().getClass());
        assertTrue(Host.texts(host.top()).contains("冬季安全骑行提醒"));
        host.back();
        assertTrue(Host.texts(main).contains("历史订单"));
    }

    @Test
    public void anOpenedPushBringsTheHomeScreenBackAfterTheRiderLeft() throws Exception {
        // Two backs empty the stack; an opened push then shows the order, and back lands on a new
        // MainTabAct that has loaded its orders.
        host.back();
        host.back();
        assertNull(host.top());
        opened("5", "6", "L2001");
        assertEquals(OrderDetailAct.class, host.top().getClass());
        host.back();
        assertEquals(MainTabAct.class, host.top().getClass());
        assertTrue(Host.texts(host.top()).contains("未完成"));
    }
}
