/*
 * Opens the detail screen by tapping an order's income line in yesterday's history list. For a
 * delivery order it compares every shown text. For an errand order it checks the changed layout,
 * which has a pick-up time and item name and no shop accept time. The second test launches the
 * screen directly for an order of another rider and expects a 订单不存在 toast with none of its numbers
 * shown.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.norsalia.dispatch.Profile;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class HistoryOrderDetailActTest {
    private Host host;

    @After
    public void stop() throws Exception {
        host.close();
    }

    @Test
    public void aFinishedOrderShowsItsGoodsMoneyAndNumbers() throws Exception {
        host = new Host();
        Profile.open(host, R.id.history_ll);
        Profile.tap(host, Profile.daysAgo(1, "MM月dd日"));
        String yesterday = Profile.daysAgo(1, "yyyy-MM-dd");

        // Orders are found by their income text: 8.50 for the delivery order and 11.00 for the
        // errand order.
        Profile.tap(host, "预计收入：¥8.50");
        assertEquals(Arrays.asList("返回", "订单详情", "商品信息", "鸡腿堡", "套餐", "2", "配送费", "6.00元", "打赏", "8.50元",
                "店铺接单时间", yesterday + " 17:20:00", "订单金额", "42.00元", "订单编号", "D20263011", "配送单号", "W3011"),
                Host.texts(host.top()));

        host.back();
        Profile.tap(host, "预计收入：¥11.00");
        List<String> errand = Host.texts(host.top());
        // On the errand order, indices 2 to 5 hold the pick-up time and the item name.
        assertEquals(Arrays.asList("取件时间", yesterday + " 14:40:00", "物品名称", "鲜花"), errand.subList(2, 6));
        assertFalse(errand.contains("店铺接单时间"));
        // From index 8, all three amounts on the errand order read 11.00元.
        assertEquals(Arrays.asList("11.00元", "打赏", "11.00元", "订单金额", "11.00元", "订单编号", "D20263002"),
                errand.subList(8, 15));
    }

    @Test
    public void anOrderOfAnotherRiderIsRefused() throws Exception {
        host = new Host();
        Rider.logIn(host);
        Intent intent = new Intent(host.app, HistoryOrderDetailAct.class);
        intent.putExtra("logisticsId", "L3009");
        Activity shown = host.launch(intent);

        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(Host.texts(shown).contains("D20263009"));
    }
}
