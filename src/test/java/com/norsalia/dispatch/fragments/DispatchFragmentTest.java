/*
 * Exercises the delivery tab through its UI and checks the result on both sides of the fake server
 * in host.backend. state holds the orders, riders and data that the server answers from, and
 * requests(command) lists what the app sent. Each test edits state before or after logIn, then
 * taps rows, dialogs and tabs, and checks both the screen and the server records. Several helpers
 * support this: row scrolls the RecyclerView so that a position has a view, tappable walks the
 * view tree to find a clickable owner for a label, and sent reads the params of the latest request
 * for a command.
 */
package com.norsalia.dispatch.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;
import com.norsalia.dispatch.base.ContactUitls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.Host;

/** The 配送中 tab: DispatchFragment as MainTabAct hosts it after the seeded rider logs in. */
@RunWith(RobolectricTestRunner.class)
public class DispatchFragmentTest {
    private Host host;
    private FragmentActivity main;
    /**
     * Root view of the fragment, set only in logIn, so every helper that reads view or list needs
     * logIn first.
     */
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

    /** Logs the rider in, gives his phone a GPS fix at his seeded point, and opens the tab. */
    private void logIn() {
        main = (FragmentActivity) Rider.logIn(host);
        // The fix is set after login but before the tab opens, so the first order load already
        // carries this point, as the first test checks.
        point = Rider.standAt(host, 120.1600, 30.2800);
        host.click(((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(1));
        // The fragment is looked up by its class name used as the tag; if no fragment carries that
        // tag, this line throws NullPointerException.
        view = main.getSupportFragmentManager().findFragmentByTag(DispatchFragment.class.getName()).getView();
    }

    private RecyclerView list() {
        return (RecyclerView) view.findViewById(R.id.order_list_rv);
    }

    /** The row at the position, scrolled into sight. */
    private View row(int position) {
        // A row that is off screen has no view, so the list is scrolled first and then settled;
        // findViewByPosition still returns null if layout never placed the row.
        list().scrollToPosition(position);
        host.settle();
        return list().getLayoutManager().findViewByPosition(position);
    }

    /** Taps 待取货 (0) or 待送货 (1). */
    private void listTab(int index) {
        host.click(((ViewGroup) view.findViewById(R.id.tab_layout)).getChildAt(index));
    }

    /** The shown dialog on top. */
    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** The first view showing the text that takes a tap itself or through the row around it. */
    private static View tappable(View root, String text) {
        // Only a TextView whose whole text equals the label can match. From there the loop climbs
        // through the parents to the nearest view with a click listener, so a label inside a
        // clickable row returns the row. A match with no clickable ancestor gives null, and the
        // depth-first search then goes on in child order. That is how the pick-up dialog, which
        // shows "确认已取货" twice, still yields the copy that takes a tap.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            for (View target = root; target != null; target = target.getParent() instanceof View
                    ? (View) target.getParent() : null) {
                if (target.hasOnClickListeners()) {
                    return target;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tappable(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void tap(View root, String text) {
        View target = tappable(root, text);
        // The label doubles as the failure message, so a missing button names itself.
        assertNotNull(text, target);
        host.click(target);
    }

    private JSONObject order(String logisticsId) {
        return host.backend.state.order(logisticsId);
    }

    /** The params of the last request for the command. */
    private JSONObject sent(String command) {
        List<JSONObject> requests = host.backend.requests(command);
        // Only the last request counts; get throws if the command was never sent.
        return requests.get(requests.size() - 1).getJSONObject("param");
    }

    private String badge(String tab) {
        List<String> screen = Host.texts(main);
        // The badge is the text that follows the tab label in screen order, for example "配送中"
        // followed by "4". A missing label makes indexOf return -1, and the first text on the
        // screen is returned instead.
        return screen.get(screen.indexOf(tab) + 1);
    }

    @Test
    public void theRidersOrdersByStateWithTheirCountsOnTheTabs() throws Exception {
        // Giving L2004 to r1 at status "2" with a handover time adds one order to the send list,
        // which gives the 2 to pick, 2 to send and 4 undone seen below.
        order("L2004").put("riderId", "r1");
        order("L2004").put("status", "2");
        order("L2004").put("shopHandoverTime", String.valueOf(System.currentTimeMillis()));
        logIn();
        assertEquals("[上班中, 联系调度, 4, 未完成, 2, 待取货, 2, 待送货, 待取货, 2, 待送货, 2]",
                Host.texts(view).subList(0, 12).toString());
        assertEquals("4", badge("配送中"));
        // The first load sends type "1" with the rider's point split into longitude and latitude;
        // the send tab then sends "2", and intelligent mode sends "0".
        JSONObject sent = sent("dispatchdelivery/intelligentDelivery");
        assertEquals("1 " + point, sent.getString("type") + " " + sent.getString("userLongitude") + ","
                + sent.getString("userLatitude"));
        assertEquals("[要求12:40送达, 15:00, 抢单, 相距0.31Km, 核对编号：2001, 取, 老张烧饼, 庆春路100号, 送, 庆春银泰, 5楼, "
                + "许先生, 要热的, 联系方式, 上报异常, 转单, 已到店]", Host.texts(row(0)).toString());
        assertEquals("[要求14:00送达, 智能派单, 相距0.35Km, 核对编号：2002, 取, 水果拼团, 中河北路15号, 送, 潮鸣小区, 9幢303, 何女士, "
                + "联系方式, 上报异常, 转单, 已到达]", Host.texts(row(1)).toString());

        listTab(1);
        assertEquals("2", sent("dispatchdelivery/intelligentDelivery").getString("type"));
        List<String> sending = Host.texts(row(0));
        sending.addAll(Host.texts(row(1)));
        assertTrue(sending.toString(), sending.containsAll(Arrays.asList("预计12:50送达", "取送件", "离你1.8Km",
                "咖喱屋", "离你2.4Km", "已送达")));
        // The takeaway row is chosen by its shop text rather than by position, and its pick-up
        // countdown must stay hidden.
        View waimai = Host.texts(row(0)).contains("咖喱屋") ? row(0) : row(1);
        assertFalse(waimai.findViewById(R.id.counttimer_pickorder_tv).isShown());
    }

    @Test
    public void arrivingAtTheShopSetsTheHandoverTimeAndTurnsTheButtonToPickedUp() throws Exception {
        logIn();
        View first = row(0);
        // first is taken before notifyDataSetChanged rebinds the list. Tapping its button sends no
        // status request, and only the button of the freshly bound row does.
        list().getAdapter().notifyDataSetChanged();
        host.click(first.findViewById(R.id.operate_btn));
        assertTrue(host.backend.requests("dispatchdelivery/changeLogisticsStatus").isEmpty());
        host.click(row(0).findViewById(R.id.operate_btn));
        assertEquals("L2001", sent("dispatchdelivery/changeLogisticsStatus").getString("logisticsId"));
        // The server records a handover time, and the row's button turns to the picked-up label.
        assertTrue(order("L2001").getLongValue("shopHandoverTime") > 0);
        assertEquals("已取货", ((TextView) row(0).findViewById(R.id.operate_btn)).getText().toString());
    }

    @Test
    public void pickedUpMovesTheOrderToSendAndDeliveredTakesItOut() throws Exception {
        // A handover time set before logIn means L2001 is already at the shop, so its button asks
        // to confirm pick-up.
        order("L2001").put("shopHandoverTime", String.valueOf(System.currentTimeMillis()));
        logIn();
        int counts = host.backend.requests("graporder/waitGrapDeliveryCount").size();
        host.click(row(0).findViewById(R.id.operate_btn));
        assertEquals("[确认已取货, 确认已取货, 取消]", Host.texts(dialog()).toString());
        tap(dialog(), "确认已取货");
        JSONObject sent = sent("logistics/logisticsOpe");
        // Confirming sends opeType "2" with the point, and L2001 moves to send. That leaves one
        // row here and changes the counts to 1 to pick, 2 to send and 3 undone.
        assertEquals("L2001 2 " + point, sent.getString("logisticsId") + " " + sent.getString("opeType") + " "
                + sent.getString("point"));
        assertEquals("2", order("L2001").getString("status"));
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("[3, 未完成, 1, 待取货, 2, 待送货]", Host.texts(view).subList(2, 8).toString());
        // The confirmation also triggers another waitGrapDeliveryCount request.
        assertTrue(host.backend.requests("graporder/waitGrapDeliveryCount").size() > counts);

        listTab(1);
        // On the send tab, row 1 holds L2003, identified by its address. Delivering it sends
        // opeType "3", sets status "3" with a completeTime, and leaves L2001 alone at row 0.
        assertTrue(Host.texts(row(1)).contains("天目山路40号"));
        host.click(row(1).findViewById(R.id.operate_btn));
        tap(dialog(), "确认已送达");
        assertEquals("3", sent("logistics/logisticsOpe").getString("opeType"));
        assertEquals("3", order("L2003").getString("status"));
        assertFalse(order("L2003").getString("completeTime").isEmpty());
        assertEquals(1, list().getAdapter().getItemCount());
        assertTrue(Host.texts(row(0)).contains("老张烧饼"));
    }

    @Test
    public void stepsTheOrdersStatusNoLongerAllowsAreRefused() throws Exception {
        logIn();
        // The order is reassigned on the server after the list has loaded, so tapping the stale
        // row is refused with a toast. No handover time is written, and the row drops from the
        // list.
        order("L2002").put("riderId", "r2");
        host.click(row(1).findViewById(R.id.operate_btn));
        assertEquals("订单状态已变更", ShadowToast.getTextOfLatestToast());
        assertFalse(order("L2002").containsKey("shopHandoverTime"));
        assertEquals(1, list().getAdapter().getItemCount());

        listTab(1);
        // The same refusal occurs when the status has moved on; the server keeps "4".
        order("L2003").put("status", "4");
        host.click(row(0).findViewById(R.id.operate_btn));
        tap(dialog(), "确认已送达");
        assertEquals("订单状态已变更", ShadowToast.getTextOfLatestToast());
        assertEquals("4", order("L2003").getString("status"));
    }

    @Test
    public void aProblemIsReportedWithAListedOrATypedReason() throws Exception {
        logIn();
        host.click(row(0).findViewById(R.id.report_tv));
        assertEquals("[请选择异常原因, 商家未出餐, 联系不上顾客, 收货地址错误, 其它原因, 取消]", Host.texts(dialog()).toString());
        tap(dialog(), "联系不上顾客");
        // A listed reason sends opeType "4" with the reason as its description and removes the
        // order from the pick list.
        assertEquals("4 联系不上顾客", sent("logistics/logisticsOpe").getString("opeType") + " "
                + sent("logistics/logisticsOpe").getString("description"));
        assertEquals("4", order("L2001").getString("status"));
        assertEquals(1, list().getAdapter().getItemCount());

        host.click(row(0).findViewById(R.id.report_tv));
        tap(dialog(), "其它原因");
        // Choosing the free-text reason opens an input whose commit button stays disabled until
        // text is typed.
        View commit = dialog().findViewById(R.id.commit_tv);
        assertFalse(commit.isEnabled());
        ((EditText) dialog().findViewById(R.id.reason_et)).setText("顾客要求改期");
        assertTrue(commit.isEnabled());
        host.click(commit);
        assertEquals("顾客要求改期", order("L2002").getString("description"));
        assertEquals("4", order("L2002").getString("status"));
        // After L2001 left, L2002 moved up to row 0, and reporting it too leaves the pick list
        // empty.
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void callingAShopNumberTellsTheServerAndOpensTheDialer() throws Exception {
        logIn();
        host.click(row(0).findViewById(R.id.call_tv));
        assertEquals("[用户:13900021001, 商家1:057100021001, 商家2:057100021002, 取消]", Host.texts(dialog()).toString());
        tap(dialog(), "商家2:057100021002");
        // Picking a number first tells the server through riderTalk, then a confirmation shows the
        // number, and its call button sends an ACTION_DIAL intent, taken here as the last one in
        // host.elsewhere.
        assertEquals("L2001", sent("dispatchdelivery/riderTalk").getString("logisticsId"));
        assertTrue(Host.texts(dialog()).contains("057100021002"));
        tap(dialog(), "呼叫");
        Intent dial = host.elsewhere.get(host.elsewhere.size() - 1);
        assertEquals(Intent.ACTION_DIAL + " tel:057100021002", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void transferringOffersTheOrderToTheRiderPickedFromTheList() throws Exception {
        logIn();
        host.click(row(0).findViewById(R.id.change_order));
        // Opening the transfer dialog first asks the server whether this order may be transferred.
        assertEquals("L2001", sent("deliverystaff/queryTurnAbility").getString("logisticsId"));
        assertEquals("转单", ((TextView) dialog().findViewById(R.id.dialog_title_tv)).getText().toString());
        ((EditText) dialog().findViewById(R.id.phone_et)).setText("138");
        ((EditText) dialog().findViewById(R.id.phone_et)).setText("1380");
        host.settle();
        // The two searches run side by side, so the server may take them in either order.
        assertTrue(host.backend.requests("deliverystaff/turnRiderList").toString().contains("\"search\":\"1380\""));
        // Only one rider matches "1380", and his name, staff number, phone and on-duty label
        // appear in the list.
        assertEquals(1, ((RecyclerView) dialog().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(Host.texts(dialog()).containsAll(Arrays.asList("王强", "工号：QS1002", "13800000002", "上班")));
        // Tapping a rider copies his phone into the field, and confirming sends opeType "10" with
        // that account and the rider's point.
        tap(dialog(), "王强");
        assertEquals("13800000002", ((EditText) dialog().findViewById(R.id.phone_et)).getText().toString());
        tap(dialog(), "确定");
        JSONObject sent = sent("logistics/logisticsOpe");
        assertEquals("L2001 10 13800000002 " + point, sent.getString("logisticsId") + " " + sent.getString("opeType")
                + " " + sent.getString("riderAccount") + " " + sent.getString("point"));
        assertEquals("已发送请求", ShadowToast.getTextOfLatestToast());
        // The backend records the request from r1 to r2 at index 1 of its transfers.
        assertEquals("{\"logisticsId\":\"L2001\",\"fromRiderId\":\"r1\",\"toRiderId\":\"r2\"}",
                host.backend.state.transfers.getJSONObject(1).toJSONString());
    }

    @Test
    public void aTransferToAWrongLengthPhoneIsStoppedAndAFailedRiderSearchEnds() throws Exception {
        logIn();
        host.click(row(0).findViewById(R.id.change_order));
        ((EditText) dialog().findViewById(R.id.phone_et)).setText("1380000");
        tap(dialog(), "确定");
        assertEquals("请输入11位正确的手机账号", ShadowToast.getTextOfLatestToast());
        assertTrue(host.backend.requests("logistics/logisticsOpe").isEmpty());

        host.click(row(0).findViewById(R.id.change_order));
        View picker = dialog();
        String userKey = ContactUitls.USERKEY;
        ContactUitls.USERKEY = "expired";
        // Each drag pulls the rider list to refresh; after an expired user key, after cut is set
        // for turnRiderList, and after the backend stops, the refreshing label must disappear each
        // time.
        host.drag(picker.findViewById(R.id.spring_view), 0, 600);
        assertFalse(Host.texts(picker).contains("正在刷新..."));
        // USERKEY is static, so it is restored before the next attempt, leaving the following
        // refresh to fail only through cut.
        ContactUitls.USERKEY = userKey;
        host.backend.cut = "deliverystaff/turnRiderList";
        host.drag(picker.findViewById(R.id.spring_view), 0, 600);
        assertFalse(Host.texts(picker).contains("正在刷新..."));
        host.backend.stop();
        host.drag(picker.findViewById(R.id.spring_view), 0, 600);
        assertFalse(Host.texts(picker).contains("正在刷新..."));
    }

    @Test
    public void aRiderScrolledIntoARowShowsHisOwnStatus() throws Exception {
        // Nine clones of r2 get new ids: x0 to x3 are on duty (1) and x4 to x8 are off (0). Added
        // to r2 they make ten matches for "1380", so position 9 is x8, off duty, and its row must
        // show the off-duty text in the grey colour instead of a recycled row's status.
        for (int i = 0; i < 9; i++) {
            JSONObject rider = (JSONObject) host.backend.state.rider("r2").clone();
            rider.put("riderId", "x" + i);
            rider.put("jobStatus", i < 4 ? 1 : 0);
            host.backend.state.riders.add(rider);
        }
        logIn();
        host.click(row(0).findViewById(R.id.change_order));
        ((EditText) dialog().findViewById(R.id.phone_et)).setText("1380");
        host.settle();
        RecyclerView riders = (RecyclerView) dialog().findViewById(R.id.recyclerView);
        riders.scrollBy(0, 5000);
        host.settle();
        TextView last = (TextView) riders.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.work_state_tv);
        assertEquals("下班 " + ContextCompat.getColor(host.app, R.color.color_606060),
                last.getText() + " " + last.getCurrentTextColor());
    }

    @Test
    public void intelligentModeListsAllUndoneAndAClosedModeStopsTheAction() throws Exception {
        // With intelligent set to "1", the load sends type "0", lists all three undone orders in
        // one list and hides the pick and send tabs.
        host.backend.state.data.put("intelligent", "1");
        logIn();
        assertEquals("0", sent("dispatchdelivery/intelligentDelivery").getString("type"));
        assertEquals(3, list().getAdapter().getItemCount());
        assertFalse(view.findViewById(R.id.tab_layout).isShown());

        // The server switches the mode off before the delivery. The request is refused, so the
        // status stays "2", a dialog explains why, and confirming reloads with type "1" with the
        // tabs shown again.
        host.backend.state.data.put("intelligent", "0");
        host.click(row(2).findViewById(R.id.operate_btn));
        tap(dialog(), "确认已送达");
        assertEquals("2", order("L2003").getString("status"));
        assertTrue(Host.texts(dialog()).contains("调度员已关闭智能派单，请刷新订单列表"));
        tap(dialog(), "确定");
        assertEquals("1", sent("dispatchdelivery/intelligentDelivery").getString("type"));
        assertTrue(view.findViewById(R.id.tab_layout).isShown());
    }

    @Test
    public void theDispatcherIsCalledFromTheTitle() throws Exception {
        logIn();
        // right_tv in the title opens a dialog with the dispatcher's number, and its call button
        // dials that number.
        host.click(view.findViewById(R.id.right_tv));
        assertTrue(Host.texts(dialog()).contains("057188880000"));
        tap(dialog(), "呼叫");
        assertEquals("tel:057188880000", host.elsewhere.get(host.elsewhere.size() - 1).getData().toString());
    }

    @Test
    public void withoutADispatcherNumberTheRiderIsTold() throws Exception {
        // An empty serviceTel yields a toast instead of the dialog.
        host.backend.state.data.put("serviceTel", "");
        logIn();
        host.click(view.findViewById(R.id.right_tv));
        assertEquals("获取调度电话失败", ShadowToast.getTextOfLatestToast());
    }
}
