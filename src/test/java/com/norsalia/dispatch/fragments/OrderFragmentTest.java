package com.norsalia.dispatch.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Host;

/** The 待抢单 tab: OrderFragment as MainTabAct hosts it after the seeded rider logs in. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
    private Host host;
    private FragmentActivity main;
    private View view;
    /** The rider's point as the app holds it, "lng,lat". */
    private String point;

    @Before
    public void start() throws Exception {
        host = new Host();
    }

    @After
    public void stop() throws Exception {
        host.close();
    }

    /** Logs the rider in and, if located, gives his phone a GPS fix at his seeded point. */
    private void logIn(boolean located) {
        main = (FragmentActivity) Rider.logIn(host);
        // Without a fix, point stays null.
        if (located) {
            point = Rider.standAt(host, 120.1600, 30.2800);
        }
        // No tab is tapped here. tab(0) returns to this fragment.
        view = main.getSupportFragmentManager().findFragmentByTag(OrderFragment.class.getName()).getView();
    }

    private RecyclerView list() {
        return (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    /** The row at the position, scrolled into sight. */
    private View row(int position) {
        list().scrollToPosition(position);
        host.settle();
        return list().getLayoutManager().findViewByPosition(position);
    }

    /** Taps a tab of MainTabAct's bottom bar. */
    private void tab(int index) {
        host.click(((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(index));
    }

    private JSONObject order(String logisticsId) {
        return host.backend.state.order(logisticsId);
    }

    @Test
    public void waitingOrdersShowNearestFirstWithDistancesAndTheCountOnTheTab() throws Exception {
        logIn(true);
        // The first page holds 10 rows, while the tab badge counts all 13 waiting orders.
        assertEquals(10, list().getAdapter().getItemCount());
        // Row 0 is a transfer request, so the waiting orders start at row 1, nearest first: 0.2,
        // 0.4 and 0.5 Km.
        assertEquals("[12:30, 送达, 0.2Km, 老街面馆, 建国路12号, 1.5Km, 春江花园, 3幢201, 抢单]", Host.texts(row(1)).toString());
        assertEquals("[代购, 13:20, 送达, 0.4Km, 庆春路便利店, 1.1Km, 2幢502, 抢单]", Host.texts(row(2)).toString());
        assertEquals("[取送件, 14:00, 取货, 0.5Km, 武林广场1号, 0.8Km, 东门, 抢单]", Host.texts(row(3)).toString());
        List<String> screen = Host.texts(main);
        assertEquals("13", screen.get(screen.indexOf("待抢单") + 1));
        JSONObject sent = host.backend.requests("graporder/waitGrapOrder").get(0).getJSONObject("param");
        // The first request asks for page 1 at the rider's point.
        assertEquals(point + ",1", sent.getString("userLongitude") + "," + sent.getString("userLatitude")
                + "," + sent.getString("page"));
    }

    @Test
    public void pullingUpAtTheEndLoadsTheSecondPageThenNoMore() throws Exception {
        logIn(true);
        // Scrolls to the last row so the pull-up below loads more.
        row(9);
        int asked = host.backend.requests("graporder/waitGrapOrder").size();
        // A negative drag pulls up to load more. A positive one pulls down to refresh.
        host.drag(view.findViewById(R.id.spring_view), 0, -400);
        assertEquals("2", host.backend.requests("graporder/waitGrapOrder").get(asked).getJSONObject("param").getString("page"));
        // Page 2 adds 3 rows to make 13. 外区烧烤 is never listed.
        assertEquals(13, list().getAdapter().getItemCount());
        assertTrue(Host.texts(row(12)).contains("秋涛路3号"));
        assertFalse(Host.texts(main).toString().contains("外区烧烤"));
        // Waits 300 ms before the next pull. With no more pages, it must send no request.
        host.later(300);
        host.drag(view.findViewById(R.id.spring_view), 0, -400);
        assertEquals(asked + 1, host.backend.requests("graporder/waitGrapOrder").size());
    }

    @Test
    public void withoutAFixNothingIsAskedAndTheRiderIsToldToWait() throws Exception {
        logIn(false);
        // Without a fix, the list is never asked for, and only the toast and the empty layout
        // show.
        assertTrue(ShadowToast.showedToast("正在定位，请稍候"));
        assertTrue(host.backend.requests("graporder/waitGrapOrder").isEmpty());
        assertTrue(Host.texts(view.findViewById(R.id.error_layout)).contains("暂无数据"));
    }

    @Test
    public void aFailedPullToRefreshStopsAndAFailedLoadOffersRetry() throws Exception {
        logIn(true);
        row(0);
        // With the backend down, a refresh toasts, ends the indicator and keeps the 10 rows
        // already shown.
        host.backend.stop();
        host.drag(view.findViewById(R.id.spring_view), 0, 600);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(Host.texts(main).contains("正在刷新..."));
        assertEquals(10, list().getAdapter().getItemCount());

        // Leaving the tab and coming back reloads. The failed load shows the error layout, and
        // each retry adds one more toast.
        tab(1);
        tab(0);
        View errorLayout = view.findViewById(R.id.error_layout);
        assertEquals("[网络异常，请稍后重试, 重新加载]", Host.texts(errorLayout).toString());
        int toasts = ShadowToast.shownToastCount();
        host.click(R.id.reload_btn);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void grabbingMakesTheOrderTheRidersToPickUpAndTakesItOffTheList() throws Exception {
        logIn(true);
        int counts = host.backend.requests("graporder/waitGrapDeliveryCount").size();
        host.click(row(1).findViewById(R.id.counttimer_pickorder_tv));
        JSONObject sent = host.backend.requests("logistics/logisticsOpe").get(0).getJSONObject("param");
        assertEquals("L1001 1 " + point, sent.getString("logisticsId") + " " + sent.getString("opeType")
                + " " + sent.getString("point"));
        // Grabbing L1001 gives it to r1 with status 1. The next order moves up to row 1, and the
        // badge goes from 13 to 12.
        assertEquals("r1 1", order("L1001").getString("riderId") + " " + order("L1001").getString("status"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.texts(row(1)).contains("庆春路便利店"));
        List<String> screen = Host.texts(main);
        assertEquals("12", screen.get(screen.indexOf("待抢单") + 1));
        assertTrue(host.backend.requests("graporder/waitGrapDeliveryCount").size() > counts);
    }

    @Test
    public void aGrabRefusedByTheRulesShowsTheNoticeAndAnyOtherRefusalToastsIt() throws Exception {
        logIn(true);
        // With a limit of 3, the grab is refused by a notice dialog and the status stays 0.
        host.backend.state.data.put("orderLimit", 3);
        host.click(row(1).findViewById(R.id.counttimer_pickorder_tv));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(Host.texts(notice.getWindow().getDecorView()).contains("您手上的订单已达上限，请先完成配送"));
        assertEquals("0", order("L1001").getString("status"));
        notice.dismiss();

        // With a limit of 8 and the order already taken by r2, the refusal is a toast and no
        // dialog.
        host.backend.state.data.put("orderLimit", 8);
        order("L1001").put("riderId", "r2");
        order("L1001").put("status", "1");
        host.click(row(1).findViewById(R.id.counttimer_pickorder_tv));
        assertEquals("该订单已被抢", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("r2", order("L1001").getString("riderId"));
    }

    @Test
    public void agreeingToATransferTakesTheOrderAndCountsItOnTheDeliveryTab() throws Exception {
        logIn(true);
        // Row 0 is 王强's request to hand over L2004.
        assertEquals("王强的转单请求", ((TextView) row(0).findViewById(R.id.rider_name_tv)).getText().toString());
        int before = badge("配送中");
        host.click(row(0).findViewById(R.id.agree_tv));
        assertEquals("订单已转入列表", ShadowToast.getTextOfLatestToast());
        assertEquals("r1", order("L2004").getString("riderId"));
        assertTrue(host.backend.state.transfers.isEmpty());
        assertTrue(Host.texts(row(0)).contains("老街面馆"));
        // Agreeing adds one order to the 配送中 badge and empties the transfers.
        assertEquals(before + 1, badge("配送中"));
    }

    @Test
    public void refusingATransferLeavesTheOrderWithTheAskingRider() throws Exception {
        logIn(true);
        host.click(row(0).findViewById(R.id.refuse_tv));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("r2", order("L2004").getString("riderId"));
        assertTrue(host.backend.state.transfers.isEmpty());
        assertTrue(Host.texts(row(0)).contains("老街面馆"));
    }

    @Test
    public void offDutyTheOffWorkPanelCoversTheList() throws Exception {
        // jobStatus 3 covers the list with the off-work panel. No fix is needed, since nothing is
        // asked.
        host.backend.state.rider("r1").put("jobStatus", 3);
        logIn(false);
        assertEquals("[您已下班, 切换到上班状态后即可抢单]", Host.texts(view.findViewById(R.id.state_error_layout)).toString());
        assertEquals("下班中", ((TextView) view.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void aRiderWithoutAnAreaIsToldToAskForOne() throws Exception {
        // An empty areaName shows the no-area panel.
        host.backend.state.rider("r1").put("areaName", "");
        logIn(true);
        assertEquals("[您暂时没有配送区域, 请联系调度员为您设置区域]", Host.texts(view.findViewById(R.id.state_error_layout)).toString());
    }

    /** The number on a tab of the bottom bar, 0 when it shows none. */
    private int badge(String tab) {
        List<String> screen = Host.texts(main);
        String next = screen.get(screen.indexOf(tab) + 1);
        // Any text after the label that is not all digits counts as 0.
        return next.matches("\\d+") ? Integer.parseInt(next) : 0;
    }
}
