package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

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
    }

    /** As DispatchFragment opens it from a delivery row: a Bundle with the logisticsId. */
    private OrderDetailAct open(String logisticsId) {
        Bundle bundle = new Bundle();
        bundle.putString("logisticsId", logisticsId);
        Intent intent = new Intent(host.app, OrderDetailAct.class);
        intent.putExtras(bundle);
        return (OrderDetailAct) host.launch(intent);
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
}
