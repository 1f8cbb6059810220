/*
 * Opens yesterday's history list from the profile and uses right_tv to switch to the by-distance
 * view. It checks that view's rows and the historyDate and orderType it requested, then switches
 * back and leaves to the month screen. The second test cuts the distance query and expects the
 * reload button.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.Profile;
import com.norsalia.dispatch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
public class HistoryDistanceActTest {
    private Host host;

    @After
    public void stop() throws Exception {
        host.close();
    }

    @Test
    public void aDaysOrdersOfTheTypeByDistanceAndBackToTheList() throws Exception {
        host = new Host();
        Profile.open(host, R.id.history_ll);
        String day = Profile.daysAgo(1, "MM月dd日");
        Profile.tap(host, day);
        host.click(R.id.right_tv);
        Activity shown = host.top();

        assertEquals(HistoryDistanceAct.class, shown.getClass());
        // Yesterday's seed has one type-1 order in the 1-2km band and one in 2-3km.
        assertEquals(Arrays.asList("历史订单", day, "订单列表", "1-2km", "1单", "2-3km", "1单"), Host.texts(shown));
        List<JSONObject> sent = host.backend.requests("historyOrder/queryHistoryByDistance");
        JSONObject asked = sent.get(sent.size() - 1).getJSONObject("param");
        // The request carries the day as MM-dd with no year, from the same day as the title.
        assertEquals(Profile.daysAgo(1, "MM-dd"), asked.getString("historyDate"));
        assertEquals("1", asked.getString("orderType"));

        // A second right_tv tap returns to the list for the same day. Back then lands on
        // HistoryOrderAct, so the distance screen is not left below the list.
        host.click(R.id.right_tv);
        assertEquals(HistoryOrderListAct.class, host.top().getClass());
        assertEquals(day, Host.texts(host.top()).get(1));
        host.back();
        assertEquals(HistoryOrderAct.class, host.top().getClass());
    }

    @Test
    public void aBrokenAnswerShowsTheError() throws Exception {
        host = new Host();
        Profile.open(host, R.id.history_ll);
        Profile.tap(host, Profile.daysAgo(1, "MM月dd日"));
        // The cut is set after the day list has loaded, so only the distance query fails.
        host.backend.cut = "historyOrder/queryHistoryByDistance";
        host.click(R.id.right_tv);
        assertTrue(Host.texts(host.top()).contains("重新加载"));
    }
}
