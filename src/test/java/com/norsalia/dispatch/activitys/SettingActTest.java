/*
 * Checks the settings screen, which is reached from the main tabs after the seeded rider logs in.
 * It covers the version and cache-size labels, clearing the cache, the two agreement pages, the
 * voice switch kept in shared preferences, and logging out. Each test gets a fresh Host, and
 * openSettings has to run before text, because text reads whichever activity is on top. The
 * log-out test then checks several things together: the stored flag, the static user key, the push
 * alias and tags, the location requests, the foreground service, the pending jobs and the back
 * stack.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.location.LocationManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.services.ForeGroundService;
import com.norsalia.dispatch.tools.SPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
public class SettingActTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = new Host();
    }

    @After
    public void stop() throws Exception {
        host.close();
    }

    private void openSettings() {
        Rider.logIn(host);
        // Child 2 of the bottom bar is the tab that holds setting_ll; MineFragmentTest opens the
        // profile through the same index.
        host.click(((ViewGroup) host.top().findViewById(R.id.tab_pnv)).getChildAt(2));
        host.click(R.id.setting_ll);
    }

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowTheVersionClearTheCacheAndOpenTheAgreements() throws Exception {
        // The file is made before openSettings, so the size is measured when the screen opens: 2 *
        // 1024 * 1024 bytes shows as "2.00MB", which is the byte count divided by 1024 twice and
        // printed with two decimals.
        File cached = new File(host.app.getCacheDir(), "pictures.tmp");
        RandomAccessFile file = new RandomAccessFile(cached, "rw");
        file.setLength(2 * 1024 * 1024);
        file.close();
        openSettings();
        assertEquals("V1.0", text(R.id.version_code));
        assertEquals("2.00MB", text(R.id.clear_size));

        host.click(R.id.clear_ll);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00MB", text(R.id.clear_size));
        // Clearing must delete the file itself, not just reset the label to "0.00MB".
        assertFalse(cached.exists());

        host.click(R.id.protocol_ll);
        assertEquals(XieyiAct.class, host.top().getClass());
        assertEquals("用户协议", text(R.id.title_tv));
        host.back();
        host.click(R.id.privacy_ll);
        assertEquals("隐私政策", text(R.id.title_tv));
    }

    @Test
    public void voiceSwitchKeepsItsValueWherePlayMusicServiceReadsIt() {
        openSettings();
        host.click(R.id.voice_ll);
        assertEquals(VoiceSetAct.class, host.top().getClass());
        SwitchCompat manual = (SwitchCompat) host.top().findViewById(R.id.rengong_switch);
        // The switch starts checked, matching the default true that the following reads pass for
        // the "rengong" key.
        assertTrue(manual.isChecked());
        host.click(manual);
        // Because true is passed as the default, reading false proves the tap wrote the key, and
        // "xitong" staying true shows that the tap touched only its own key.
        assertEquals(false, SPreUtils.getParam(host.app, "rengong", true));
        assertEquals(true, SPreUtils.getParam(host.app, "xitong", true));

        // Reopening the voice screen reads the stored value back, so the switch comes up
        // unchecked.
        host.back();
        host.click(R.id.voice_ll);
        assertFalse(((SwitchCompat) host.top().findViewById(R.id.rengong_switch)).isChecked());
    }

    @Test
    public void logOutStopsLocationAndReturnsToLoginAlone() {
        openSettings();
        // Location updates are requested while the rider is logged in, so an empty list after
        // logout shows that they were removed.
        assertFalse(gpsRequests().isEmpty());
        host.click(R.id.logout_btn);
        // The logout button only opens a confirmation dialog, and find picks the dialog's button
        // by its text.
        host.click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出登录"));

        assertEquals(LoginAct.class, host.top().getClass());
        // After confirming, the logout flag is stored as "1", and the user key, push alias and
        // single tag all go back to "0".
        assertEquals("1", SPreUtils.getParam(host.app, "IS_LOGOUT", ""));
        assertEquals("0", ContactUitls.USERKEY);
        assertEquals("0", JPushInterface.alias);
        assertEquals(Collections.singleton("0"), JPushInterface.tags);
        assertTrue(gpsRequests().isEmpty());
        assertTrue(shadowOf(host.service(ForeGroundService.class)).isForegroundStopped());
        JobScheduler jobs = (JobScheduler) host.app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        // Backing out of LoginAct leaves no activity, so logout cleared the whole back stack
        // instead of pushing LoginAct on top of it.
        host.back();
        assertNull(host.top());
    }

    private List<?> gpsRequests() {
        LocationManager manager = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        return shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER);
    }

    /**
     * Returns the first view whose text matches; if none matches, get(0) throws
     * IndexOutOfBoundsException and the test fails.
     */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
