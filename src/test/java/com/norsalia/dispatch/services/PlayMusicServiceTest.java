/*
 * This test checks how push notifications are turned into toasts and sounds. After the rider
 * switches one voice off in the settings, three pushes arrive; the muted one still shows its toast
 * but plays nothing, and the one queued behind it still plays. The received helper sends each push
 * as a JPush broadcast and lets the app settle.
 */
package com.norsalia.dispatch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
public class PlayMusicServiceTest {
    private Host host;

    @After
    public void stop() throws Exception {
        host.close();
    }

    private void received(String type, String relId) {
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        intent.addCategory(host.app.getPackageName());
        // The push extra is a JSON object holding the message type and relId.
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\",\"relId\":\"" + relId + "\"}");
        host.app.sendBroadcast(intent);
        host.settle();
    }

    @Test
    public void aMutedSoundIsSkippedAndThePushesQueuedBehindItStillPlay() throws Exception {
        host = new Host();
        Rider.logIn(host);
        Rider.standAt(host, 120.1600, 30.2800);
        // This path goes from tab 2 to the settings, then the voice screen, where it toggles the
        // rengong switch, then backs out twice.
        host.click(((ViewGroup) host.top().findViewById(R.id.tab_pnv)).getChildAt(2));
        host.click(R.id.setting_ll);
        host.click(R.id.voice_ll);
        host.click(R.id.rengong_switch);
        host.back();
        host.back();

        // Three pushes arrive: one of type "31", then two of type "5" with relId "5" and "6".
        received("31", "");
        received("5", "5");
        received("5", "6");
        assertEquals(Collections.singletonList("takeneworder"), host.sounds());
        assertEquals("抢单大厅有一笔新的订单", ShadowToast.getTextOfLatestToast());
        // The queued pushes are handled only after 300 ms; by then the second push's toast has
        // appeared without a sound, and the third push's toast and its "intelligent" sound follow.
        host.later(300);
        assertTrue(ShadowToast.showedToast("你有一笔人工派单"));
        assertEquals("你有一笔系统派单", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("takeneworder", "intelligent"), host.sounds());
    }
}
