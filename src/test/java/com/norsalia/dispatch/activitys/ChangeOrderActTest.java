/*
 * Checks the transfer-request popup that a JPush notification broadcast opens. Each test logs in,
 * switches tabs, sends the broadcast, and then agrees, refuses, or tries to agree without a
 * location fix. The helpers read what the tests compare: the transfer dialogs still showing, the
 * pick-up count on the tab, and the param of the newest logistics/logisticsOpe request. Agreeing
 * sends opeType 11 and moves L2004 to r1. Refusing sends 12 and leaves it with r2.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;
import com.norsalia.dispatch.ui.OrderNoticeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Host;

/** The transfer popup, as a push of type 54 brings it: 王强 (r2) asks the rider to take L2004. */
@RunWith(RobolectricTestRunner.class)
public class ChangeOrderActTest {
    private Host host;
    private Activity main;

    @Before
    public void start() throws Exception {
        host = new Host();
        main = Rider.logIn(host);
        // The tab switch to child 1 of tab_pnv happens before any push, so waitPick reads the
        // count with that tab already open.
        host.click(((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(1));
    }

    @After
    public void stop() throws Exception {
        host.close();
    }

    /** The push JPush delivers when another rider asks this one to take his order. */
    private Dialog asked() {
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        intent.addCategory(host.app.getPackageName());
        // relId is the order the tests later look up in backend state, and url holds the name the
        // popup prints as 骑手王强.
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"54\",\"relId\":\"L2004\",\"url\":\"王强\"}");
        host.app.sendBroadcast(intent);
        host.settle();
        assertEquals(ChangeOrderAct.class, host.top().getClass());
        // Returns the newest dialog, which the tests use as the popup ChangeOrderAct opened.
        return ShadowDialog.getLatestDialog();
    }

    /** The transfer dialogs showing. */
    private static int popups() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only OrderNoticeDialog instances still showing are counted, so dismissed popups and
            // other dialogs are left out. One push is expected to give exactly one.
            if (dialog instanceof OrderNoticeDialog && dialog.isShowing()) {
                count++;
            }
        }
        return count;
    }

    /** The count of orders to pick up on the 配送中 tab. */
    private String waitPick() {
        return ((TextView) main.findViewById(R.id.wait_pick_number_tv)).getText().toString();
    }

    private JSONObject sent() {
        List<JSONObject> calls = host.backend.requests("logistics/logisticsOpe");
        // The newest call is the one judged. With no call sent, get(-1) throws
        // IndexOutOfBoundsException.
        return calls.get(calls.size() - 1).getJSONObject("param");
    }

    @Test
    public void agreeingTakesTheOrderAndClosesThePopup() throws Exception {
        // standAt gives the rider a position and returns the point string that the agree request
        // must carry.
        String point = Rider.standAt(host, 120.1600, 30.2800);
        Dialog popup = asked();
        assertEquals(1, popups());
        List<String> shown = Host.texts(popup.getWindow().getDecorView());
        assertTrue(shown.contains("骑手王强向您发起了转单的请求"));
        // A popup over the app: the screen itself is see-through.
        assertTrue(host.top().getWindow().getWindowStyle().getBoolean(android.R.styleable.Window_windowIsTranslucent, false));
        // Before agreeing, the tab counts 2 pick-ups. Taking L2004 raises the count to 3.
        assertEquals("2", waitPick());

        host.click(popup.findViewById(R.id.sure_tv));
        assertEquals("11", sent().getString("opeType"));
        assertEquals(point, sent().getString("point"));
        // Backend state shows the order moved from r2 to the logged-in rider r1.
        assertEquals("r1", host.backend.state.order("L2004").getString("riderId"));
        assertEquals(MainTabAct.class, host.top().getClass());
        assertEquals("3", waitPick());
    }

    @Test
    public void refusingLeavesTheOrderWithTheAskingRider() throws Exception {
        Rider.standAt(host, 120.1600, 30.2800);
        host.click(asked().findViewById(R.id.cancel_tv));
        assertEquals("12", sent().getString("opeType"));
        assertEquals("L2004", sent().getString("logisticsId"));
        assertEquals("r2", host.backend.state.order("L2004").getString("riderId"));
        // Refusing also empties the backend's pending transfers.
        assertTrue(host.backend.state.transfers.isEmpty());
        assertEquals(MainTabAct.class, host.top().getClass());
        assertEquals("2", waitPick());
    }

    @Test
    public void withoutAFixNothingIsSentAndALapsedRequestIsToldAndClosed() throws Exception {
        Dialog popup = asked();
        host.click(popup.findViewById(R.id.sure_tv));
        // Without a fix, the agree tap only toasts. No logisticsOpe request goes out, and the
        // popup screen stays.
        assertEquals("正在获取定位", ShadowToast.getTextOfLatestToast());
        assertTrue(host.backend.requests("logistics/logisticsOpe").isEmpty());
        assertEquals(ChangeOrderAct.class, host.top().getClass());

        Rider.standAt(host, 120.1600, 30.2800);
        // With the pending transfers cleared, the second tap gets 转单请求已失效, the order stays with
        // r2, and the screen returns to MainTabAct.
        host.backend.state.transfers.clear();
        host.click(popup.findViewById(R.id.sure_tv));
        assertEquals("转单请求已失效", ShadowToast.getTextOfLatestToast());
        assertEquals("r2", host.backend.state.order("L2004").getString("riderId"));
        assertEquals(MainTabAct.class, host.top().getClass());
    }
}
