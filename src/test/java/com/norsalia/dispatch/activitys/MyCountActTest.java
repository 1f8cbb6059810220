/*
 * Robolectric tests of the rider's order statistics screen, opened through Profile.open on the
 * total entry. Each test builds its own Host, so the second test can remove rider r1's orders from
 * the backend before the screen loads; stop closes it. Helpers find a pager page by the type
 * argument of its CountFragment, find a tab by its text, and list the type param of every
 * statistics request in the order sent.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.Profile;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.fragments.CountFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
public class MyCountActTest {
    /**
     * Created inside each test rather than in a Before method, so backend data can be changed
     * before the screen first loads.
     */
    private Host host;

    @After
    public void stop() throws Exception {
        host.close();
    }

    @Test
    public void yesterdaysFiguresAndTheTabsInStepWithThePages() throws Exception {
        host = new Host();
        Profile.open(host, R.id.total_ll);

        // Page type 1 holds the first period's figures. Each label follows its value, including
        // the two rank lines and the 67% on-time rate.
        assertEquals(Arrays.asList("3", "完成订单数", "订单量排名：1", "67%", "准时率", "准时率排名：2",
                "2", "外卖单", "1", "跑腿单", "0", "拼团单", "1", "错单数", "1", "抢单数", "1", "人工派单", "1", "系统派单"),
                Host.texts(page(1)));

        // Tapping 本月 moves the pager to item 1. After a second, a drag left by 60% of the pager's
        // width turns it to item 2, and the 上月 tab takes the dark colour while 本月 loses it.
        Profile.tap(host, "本月");
        ViewPager pager = (ViewPager) host.top().findViewById(R.id.orders_vp);
        assertEquals(1, pager.getCurrentItem());
        host.later(1000);
        host.drag(pager, -pager.getWidth() * 0.6f, 0);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(0xff333333, tab("上月").getCurrentTextColor());
        assertNotEquals(0xff333333, tab("本月").getCurrentTextColor());
        // Each of types 1, 2 and 3 is asked once, in that order.
        assertEquals(Arrays.asList("1", "2", "3"), askedTypes());
    }

    @Test
    public void aPeriodWithoutOrdersShowsZerosAndNoRanks() throws Exception {
        host = new Host();
        // Loops over a copy, so removing from the live orders list does not break the iteration.
        for (Object order : new ArrayList<>(host.backend.state.orders)) {
            if ("r1".equals(((JSONObject) order).getString("riderId"))) {
                host.backend.state.orders.remove(order);
            }
        }
        Profile.open(host, R.id.total_ll);

        assertEquals(Arrays.asList("0", "完成订单数", "订单量排名：0", "0%", "准时率", "准时率排名：0",
                "0", "外卖单", "0", "跑腿单", "0", "拼团单", "0", "错单数", "0", "抢单数", "0", "人工派单", "0", "系统派单"),
                Host.texts(page(1)));
        // Without a page change, only types 1 and 2 are asked.
        assertEquals(Arrays.asList("1", "2"), askedTypes());
        // An empty period is not treated as a failure, so no network-error toast appears.
        assertNotEquals(host.app.getString(R.string.bad_network), ShadowToast.getTextOfLatestToast());
    }

    /** The statistics page of the type, as the pager holds it. */
    private View page(int type) {
        // The local named host hides the field, hence this.host. It holds the fragment that
        // contains the pager, and its child fragments are the pages.
        Fragment host = ((FragmentActivity) this.host.top()).getSupportFragmentManager().findFragmentById(R.id.fragment);
        for (Fragment page : host.getChildFragmentManager().getFragments()) {
            if (page instanceof CountFragment && page.getArguments().getInt("type") == type) {
                return page.getView();
            }
        }
        // Fails the test, instead of returning null, when no page of that type is attached.
        throw new AssertionError("no page of type " + type);
    }

    private TextView tab(String title) {
        ArrayList<View> found = new ArrayList<>();
        host.top().findViewById(R.id.order_tab).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match and throws IndexOutOfBoundsException if no tab shows the title.
        return (TextView) found.get(0);
    }

    private List<String> askedTypes() {
        List<String> types = new ArrayList<>();
        for (JSONObject request : host.backend.requests("historyOrder/riderStatistic")) {
            types.add(request.getJSONObject("param").getString("type"));
        }
        return types;
    }
}
