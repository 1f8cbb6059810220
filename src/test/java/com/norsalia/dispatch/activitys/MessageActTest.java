/*
 * Robolectric tests of the rider's message list. Each test gets a new Host from start, logs in and
 * walks from the main tabs to the list through openMessages. It then taps, drags and scrolls,
 * checking both the views and the requests and data that host.backend records. Row title colours
 * follow the read list each message keeps in the backend data, and the first test checks that they
 * keep up after a visit to the detail and after a refresh. The other tests cut one command at a
 * time to reach the failure screens, and add seeded messages to check paging.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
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

import java.util.Arrays;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
public class MessageActTest {
    /**
     * Made in start and closed in stop for every test, so backend data and request logs never
     * carry from one test to the next.
     */
    private Host host;

    @Before
    public void start() throws Exception {
        host = new Host();
    }

    @After
    public void stop() throws Exception {
        host.close();
    }

    /**
     * Logs in, taps the third child of the bottom tab bar and then the messages entry, so it
     * depends on that tab order.
     */
    private void openMessages() {
        Rider.logIn(host);
        host.click(((ViewGroup) host.top().findViewById(R.id.tab_pnv)).getChildAt(2));
        host.click(R.id.msg_ll);
    }

    private RecyclerView list() {
        return (RecyclerView) host.top().findViewById(R.id.recyclerView);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers ask
     * only for rows on screen or scroll to them first.
     */
    private TextView title(int row) {
        return (TextView) list().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.title_tv);
    }

    /**
     * Resolves a colour resource to the ARGB int that getCurrentTextColor returns, so the two can
     * be compared directly.
     */
    private int color(int res) {
        return ContextCompat.getColor(host.app, res);
    }

    @Test
    public void openingAMessageShowsItAndGreysItsRow() {
        openMessages();
        assertEquals(MessageAct.class, host.top().getClass());
        assertEquals("冬季安全骑行提醒", title(1).getText().toString());
        // Row 0 starts grey because it is already read, and row 1 starts dark because it is
        // unread, going by the seeded read lists.
        assertEquals(color(R.color.color_999999), title(0).getCurrentTextColor());
        assertEquals(color(R.color.color_333333), title(1).getCurrentTextColor());

        host.click(list().findViewHolderForAdapterPosition(1).itemView);
        assertEquals(MessageDetailAct.class, host.top().getClass());
        assertTrue(Host.texts(host.top()).containsAll(Arrays.asList("冬季安全骑行提醒",
                host.backend.state.data.getJSONArray("messages").getJSONObject(1).getString("sendTime"),
                "雨雪天气请减速慢行，注意交通安全。")));
        // Opening the detail adds the rider id r1 to that message's read list on the backend.
        assertTrue(host.backend.state.data.getJSONArray("messages").getJSONObject(1).getJSONArray("read").contains("r1"));

        host.back();
        // Row 1 is grey as soon as the list is back on top.
        assertEquals(color(R.color.color_999999), title(1).getCurrentTextColor());
        // A 400 px downward drag on the spring view pulls to refresh and makes the second list
        // request. Row 1 stays grey from the server's read list, and row 2 is still unread.
        host.drag(host.top().findViewById(R.id.spring_view), 0, 400);
        assertEquals(2, host.backend.requests("readDMessage/queryMessageList").size());
        assertEquals(color(R.color.color_999999), title(1).getCurrentTextColor());
        assertEquals(color(R.color.color_333333), title(2).getCurrentTextColor());

        // The profile query count is taken before leaving, so the next check proves a new query
        // went out on returning to the main tabs.
        int profileAsks = host.backend.requests("readqsmessage/queryMyMessage").size();
        host.back();
        assertEquals(MainTabAct.class, host.top().getClass());
        assertTrue(host.backend.requests("readqsmessage/queryMyMessage").size() > profileAsks);
    }

    @Test
    public void brokenAnswersShowTheFailureAndEndTheLoading() {
        // With the list command cut, the screen shows the reload text instead of rows.
        host.backend.cut = "readDMessage/queryMessageList";
        openMessages();
        assertTrue(Host.texts(host.top()).contains("重新加载"));
        // The cut moves to the detail command before the reload. The list now loads, but opening
        // row 1 fails: the detail still opens, shows the network toast and closes its loading
        // dialog.
        host.backend.cut = "readDMessage/queryMessageById";
        host.click(R.id.reload_btn);
        host.click(list().findViewHolderForAdapterPosition(1).itemView);
        assertEquals(MessageDetailAct.class, host.top().getClass());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndStopsAtTheEnd() {
        // Seven messages, m6 to m12, are added. The first load shows ten, and the second page
        // brings the total to twelve.
        JSONArray messages = host.backend.state.data.getJSONArray("messages");
        for (int i = 6; i <= 12; i++) {
            JSONObject message = new JSONObject();
            message.put("messageId", "m" + i);
            message.put("title", "通知" + i);
            message.put("content", "内容" + i);
            message.put("sendTime", "2020-01-" + (10 + i) + " 08:00:00");
            message.put("read", new JSONArray());
            messages.add(message);
        }
        openMessages();
        assertEquals(10, list().getAdapter().getItemCount());

        // Scrolls to the last loaded row and lets layout settle, so the upward drag reaches the
        // list's end and asks for the next page.
        list().scrollToPosition(9);
        host.settle();
        host.drag(host.top().findViewById(R.id.spring_view), 0, -400);
        assertEquals(12, list().getAdapter().getItemCount());
        list().scrollToPosition(11);
        host.settle();
        // Position 11 is the last of the twelve rows and must show 通知6.
        assertEquals("通知6", title(11).getText().toString());

        // A third drag sends a third list request but adds no rows, because the backend has none
        // left.
        host.drag(host.top().findViewById(R.id.spring_view), 0, -400);
        assertEquals(3, host.backend.requests("readDMessage/queryMessageList").size());
        assertEquals(12, list().getAdapter().getItemCount());

        // A tap before the list lays out again after a change is ignored.
        View row = list().findViewHolderForAdapterPosition(11).itemView;
        // The row view is taken before the change. The click therefore reaches a holder whose
        // adapter position is unknown until the next layout.
        list().getAdapter().notifyDataSetChanged();
        host.click(row);
        assertEquals(MessageAct.class, host.top().getClass());
    }
}
