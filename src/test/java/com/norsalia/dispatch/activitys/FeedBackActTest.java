/*
 * Tests the feedback screen opened from the third tab's settings. Typing updates a counter out of
 * 500. Submitting stores the text with the rider id in the backend and returns to SettingAct.
 * Empty text is stopped before any request, and a broken feed/addFeedBack answer shows the network
 * message while the screen stays.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = new Host();
        Rider.logIn(host);
        host.click(((ViewGroup) host.top().findViewById(R.id.tab_pnv)).getChildAt(2));
        host.click(R.id.setting_ll);
        host.click(R.id.feedback_ll);
    }

    @After
    public void stop() throws Exception {
        host.close();
    }

    @Test
    public void feedbackIsCountedStoredAndCloses() {
        host.type(R.id.feed_et, "希望增加夜间模式");
        // The counter counts characters, so the eight Chinese characters give 8/500.
        assertEquals("8/500", ((TextView) host.top().findViewById(R.id.num_tv)).getText().toString());
        host.click(R.id.right_tv);
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SettingAct.class, host.top().getClass());
        // Exactly one record was stored, carrying the typed content and r1 as the rider.
        assertEquals(1, host.backend.state.feedbacks.size());
        assertEquals("希望增加夜间模式", host.backend.state.feedbacks.getJSONObject(0).getString("content"));
        assertEquals("r1", host.backend.state.feedbacks.getJSONObject(0).getString("riderId"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        host.click(R.id.right_tv);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(FeedBackAct.class, host.top().getClass());
        // Zero requests shows that the empty check ran before any call.
        assertEquals(0, host.backend.requests("feed/addFeedBack").size());
    }

    @Test
    public void aBrokenAnswerShowsTheNetworkMessage() {
        host.backend.cut = "feed/addFeedBack";
        host.type(R.id.feed_et, "希望增加夜间模式");
        host.click(R.id.right_tv);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(FeedBackAct.class, host.top().getClass());
    }
}
