/*
 * This test checks that the tab badges show the counts the server returns for the session's rider,
 * and that they change after the backend data changes and the rider returns from the messages
 * screen.
 */
package com.norsalia.dispatch.services;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;
import com.norsalia.dispatch.base.ContactUitls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
public class GetOrderCountServiceTest {
    private Host host;
    private Activity main;

    @After
    public void stop() throws Exception {
        host.close();
    }

    @Test
    public void theBadgesFollowTheServersCounts() throws Exception {
        host = new Host();
        main = Rider.logIn(host);
        // The count request sends the session userKey as riderId.
        assertEquals(ContactUitls.USERKEY, host.backend.requests("graporder/waitGrapDeliveryCount").get(0)
                .getJSONObject("param").getString("riderId"));
        // With the seeded data, tab 1 shows "3", and tab 2 is visible with no text.
        assertBadge(1, View.VISIBLE, "3");
        assertBadge(2, View.VISIBLE, "");

        // Once r1 has read every message, nothing is unread, so tab 2's badge should hide.
        for (Object message : host.backend.state.data.getJSONArray("messages")) {
            ((JSONObject) message).getJSONArray("read").add("r1");
        }
        // Giving L1001 to r1 with status "1" raises tab 1's count from 3 to 4.
        JSONObject grabbed = host.backend.state.order("L1001");
        grabbed.put("riderId", "r1");
        grabbed.put("status", "1");
        // Back from the messages the rider asks for the counts again.
        host.click(tab(2));
        host.click(R.id.msg_ll);
        host.back();
        assertBadge(1, View.VISIBLE, "4");
        assertBadge(2, View.GONE, "");
    }

    private View tab(int index) {
        return ((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(index);
    }

    private void assertBadge(int index, int visibility, String text) {
        // The badge is the tab view's second child.
        TextView badge = (TextView) ((ViewGroup) tab(index)).getChildAt(1);
        assertEquals(visibility, badge.getVisibility());
        // Hidden badges keep whatever text they had, so their text is checked only when they are
        // visible.
        if (visibility == View.VISIBLE) {
            assertEquals(text, badge.getText().toString());
        }
    }
}
