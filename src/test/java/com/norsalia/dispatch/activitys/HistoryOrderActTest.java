/*
 * Tests the history month screen. Seeded orders are moved to fixed days so the month and day rows
 * are known. A month shows three days until 全部展开 reveals the rest, and tapping a day opens its
 * order list with the month and day sent. Other tests switch the order type from the title popup,
 * which reloads the counts with type 4 and carries that type into the distance view. They also
 * replace the session key to see the error and then a working reload.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.Profile;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;
import com.norsalia.dispatch.base.ContactUitls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
public class HistoryOrderActTest {
    private Host host;

    @After
    public void stop() throws Exception {
        host.close();
    }

    /** Moves a delivered order of the seed to a fixed day, so the months do not hang on today. */
    private void deliveredOn(String logisticsId, String day) {
        // Overwrites completeTime in the backend's order record with noon on the given day.
        host.backend.state.order(logisticsId).put("completeTime", day + " 12:00:00");
    }

    @Test
    public void monthsShowThreeDaysUntilUnfoldedAndADayOpensItsOrders() throws Exception {
        host = new Host();
        deliveredOn("L3001", "2025-06-04");
        deliveredOn("L3002", "2025-06-04");
        deliveredOn("L3003", "2025-06-03");
        deliveredOn("L3004", "2025-06-02");
        deliveredOn("L3005", "2025-06-01");
        // Five orders on one day of the earlier month give that month a single row, 完成5单.
        for (String id : new String[]{"L3006", "L3007", "L3008", "L3011", "L3012"}) {
            deliveredOn(id, "2025-05-20");
        }
        Activity shown = Profile.open(host, R.id.history_ll);

        // The later month lists its days newest first and shows only three before 全部展开. The
        // earlier month then follows with its one day.
        assertEquals(Arrays.asList("我的", "历史订单", "2025年06月", "06月04日", "完成2单", "06月03日", "完成1单",
                "06月02日", "完成1单", "全部展开", "2025年05月", "05月20日", "完成5单"), Host.texts(shown));
        Profile.tap(host, "全部展开");
        // Unfolding inserts the fourth day at index 9 and turns the toggle into 收起 at index 11,
        // pushing the next month to index 12.
        assertEquals(Arrays.asList("06月01日", "完成1单", "收起", "2025年05月"), Host.texts(shown).subList(9, 13));
        Profile.tap(host, "收起");
        assertEquals("全部展开", Host.texts(shown).get(9));

        Profile.tap(host, "06月04日");
        assertEquals(HistoryOrderListAct.class, host.top().getClass());
        assertTrue(Host.texts(host.top()).contains("06月04日"));
        JSONObject asked = last("historyOrder/queryHistoryOrderList");
        // historyMonth is sent as yyyy-MM and historyDate as MM-dd for the tapped day.
        assertEquals("2025-06", asked.getString("historyMonth"));
        assertEquals("06-04", asked.getString("historyDate"));
    }

    @Test
    public void theTitleChangesTheOrderTypeTheDaysOpenWith() throws Exception {
        host = new Host();
        Activity shown = Profile.open(host, R.id.history_ll);
        int loads = host.backend.requests("historyOrder/queryHistoryOrderCount").size();

        host.click(R.id.title_tv);
        PopupWindow popup = Shadows.shadowOf(host.app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        host.click(popup.getContentView().findViewById(R.id.pintuanOrderTv));
        assertEquals("拼团订单", Host.texts(shown).get(1));
        // Choosing an order type reloads the counts exactly once.
        assertEquals(loads + 1, host.backend.requests("historyOrder/queryHistoryOrderCount").size());
        assertEquals("4", last("historyOrder/queryHistoryOrderCount").getString("orderType"));

        Profile.tap(host, Profile.daysAgo(1, "MM月dd日"));
        host.click(R.id.right_tv);
        assertEquals(HistoryDistanceAct.class, host.top().getClass());
        assertEquals("4", last("historyOrder/queryHistoryByDistance").getString("orderType"));
        // The chosen type carries into the distance view. Yesterday's seed has no type-4 orders
        // there, so the view shows 暂无数据.
        assertTrue(Host.texts(host.top()).contains("暂无数据"));
    }

    @Test
    public void aRefusedSessionShowsTheErrorAndRetryLoads() throws Exception {
        host = new Host();
        Activity main = Rider.logIn(host);
        String userKey = ContactUitls.USERKEY;
        // USERKEY is static, so the real key is saved first and put back before the reload.
        // Without that, the retry would fail too.
        ContactUitls.USERKEY = "expired";
        Activity shown = Profile.row(host, main, R.id.history_ll);
        List<String> texts = Host.texts(shown);
        assertTrue(texts.toString(), texts.contains("重新加载"));

        ContactUitls.USERKEY = userKey;
        host.click(R.id.reload_btn);
        // After the reload, index 2 is yesterday's month in yyyy年MM月 form.
        assertEquals(Profile.daysAgo(1, "yyyy年MM月"), Host.texts(shown).get(2));
    }

    /**
     * Returns the param of the newest request for the command. It throws IndexOutOfBoundsException
     * if none was sent.
     */
    private JSONObject last(String command) {
        List<JSONObject> sent = host.backend.requests(command);
        return sent.get(sent.size() - 1).getJSONObject("param");
    }
}
