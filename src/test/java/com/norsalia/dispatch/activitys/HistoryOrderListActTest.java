/*
 * Tests yesterday's order list: the header totals by order type, the full rows of each order, and
 * dialling a customer from the contact sheet. A launch for today, which has no orders, shows 暂无数据
 * and hides the distance switch. A broken list query leaves the reload button showing with the
 * spinner dismissed.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.norsalia.dispatch.Profile;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;
import com.norsalia.dispatch.beans.OrderType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class HistoryOrderListActTest {
    private Host host;

    @After
    public void stop() throws Exception {
        host.close();
    }

    @Test
    public void aDayShowsItsTotalsByTypeAndItsOrdersAndDials() throws Exception {
        host = new Host();
        Profile.open(host, R.id.history_ll);
        String yesterday = Profile.daysAgo(1, "yyyy-MM-dd");
        Profile.tap(host, Profile.daysAgo(1, "MM月dd日"));
        Activity shown = host.top();

        List<String> texts = Host.texts(shown);
        // Three count-and-amount pairs follow the header. The first is 共2笔 15.00元, since the two
        // 外卖 orders below earn 8.50 and 6.50.
        assertEquals(Arrays.asList("历史订单", Profile.daysAgo(1, "MM月dd日"), "配送距离",
                "共2笔", "15.00元", "共1笔", "11.00元", "共0笔", "0.00元"), texts.subList(0, 9));
        // The first order's fourteen texts fill indices 9 to 22, in a fixed order.
        assertEquals(Arrays.asList("外卖", "智能派单", "未超时", "完成时间 " + yesterday + " 18:05:00", "用时35分钟",
                "核对编号：3011", "汉堡工坊", "解放路66号", "城站广场", "北出口", "配送距离：2.49km", "相距2.49Km",
                "预计收入：¥8.50", "联系方式"), texts.subList(9, 23));
        // The errand row adds 取 and 送 labels, giving fifteen texts at indices 23 to 37.
        assertEquals(Arrays.asList("取送件", "人工派单", "取货超时", "完成时间 " + yesterday + " 15:30:00", "用时50分钟",
                "取", "送", "曹女士", "文三路90号", "严先生", "南门", "配送距离：1.64km", "相距1.64Km",
                "预计收入：¥11.00", "联系方式"), texts.subList(23, 38));
        // The last order is matched with containsAll rather than by position.
        assertTrue(texts.subList(38, texts.size()).containsAll(Arrays.asList("外卖", "抢单", "未超时",
                "完成时间 " + yesterday + " 11:48:00", "用时28分钟", "预计收入：¥6.50")));

        ArrayList<View> calls = new ArrayList<>();
        shown.getWindow().getDecorView().findViewsWithText(calls, "联系方式", View.FIND_VIEWS_WITH_TEXT);
        // Index 1 is the second 联系方式 button, which belongs to the errand order. Its sheet offers
        // the user's number.
        host.click(calls.get(1));
        Dialog sheet = ShadowDialog.getLatestDialog();
        Profile.tap(host, sheet.getWindow().getDecorView(), "用户:13900032002");
        // The dial intent is the newest entry in host.elsewhere.
        Intent dial = host.elsewhere.get(host.elsewhere.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900032002", dial.getDataString());
    }

    @Test
    public void aDayWithoutOrdersShowsTheEmptyStateAndNoDistanceSwitch() throws Exception {
        host = new Host();
        Rider.logIn(host);
        Intent intent = new Intent(host.app, HistoryOrderListAct.class);
        intent.putExtra("historyMonth", Profile.daysAgo(0, "yyyy-MM"));
        intent.putExtra("historyDate", Profile.daysAgo(0, "MM-dd"));
        intent.putExtra("orderType", OrderType.WAIMAI);
        Activity shown = host.launch(intent);

        assertTrue(Host.texts(shown).contains("暂无数据"));
        // INVISIBLE rather than GONE, so the switch keeps its space but is not seen.
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.right_tv).getVisibility());
    }

    @Test
    public void aBrokenAnswerShowsTheErrorWithoutTheSpinner() throws Exception {
        host = new Host();
        Profile.open(host, R.id.history_ll);
        host.backend.cut = "historyOrder/queryHistoryOrderList";
        Profile.tap(host, Profile.daysAgo(1, "MM月dd日"));
        assertTrue(Host.texts(host.top()).contains("重新加载"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
