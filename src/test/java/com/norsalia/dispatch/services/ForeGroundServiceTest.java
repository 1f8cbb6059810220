/*
 * These tests drive the background location service through a Host harness with an in-process
 * backend. A logged-in rider gets a foreground notification, and each GPS fix is uploaded with the
 * session's userKey. The scheduled location job logs in again from saved credentials unless the
 * rider is marked as logged out, and it stops when the backend refuses the password. Each test
 * builds its own Host, and stop closes it afterwards.
 */
package com.norsalia.dispatch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.norsalia.dispatch.Rider;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import backend.Host;
import backend.State;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class ForeGroundServiceTest {
    private Host host;

    @After
    public void stop() throws Exception {
        host.close();
    }

    @Test
    public void onDutyEachFixJustReceivedIsUploadedUnderTheNotification() throws Exception {
        host = new Host();
        Rider.logIn(host);
        // The foreground notification the service last posted carries the fixed title and text
        // checked below.
        Notification shown = shadowOf(host.service(ForeGroundService.class)).getLastForegroundNotification();
        assertEquals("幸福圣骑", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("正在后台定位", shown.extras.getString(Notification.EXTRA_TEXT));

        String point = locate(120.2000, 30.2500);
        // The point the app reports does not have to equal the fix; it only has to lie within 1000
        // metres of it, measured by State.distance.
        assertTrue(State.distance("120.2000,30.2500", point) < 1000);
        assertUploaded(point, ContactUitls.USERKEY);
        // The backend stores the uploaded point as the rider's coordinate, in exactly the string
        // form the app produced.
        assertEquals(point, host.backend.state.rider("r1").getString("coordinate"));
    }

    @Test
    public void loggedOutWithSavedCredentialsTheJobLogsInAgainAndLocates() throws Exception {
        host = new Host();
        save(Rider.PASSWORD);
        startJob();
        // The backend checks the SMS code only when checkCode is "1", so "0" lets this automatic
        // log-in through on the password alone.
        JSONObject login = host.backend.requests("login/dispatchLogin").get(0).getJSONObject("param");
        assertEquals("0", login.getString("checkCode"));
        assertEquals(Rider.ACCOUNT, host.backend.state.session(ContactUitls.USERKEY).getString("account"));
        assertEquals("城东片区", ContactUitls.areaName);
        assertNotNull(shadowOf(host.service(ForeGroundService.class)).getLastForegroundNotification());
        // The push alias and tags are checked only after the clock moves one second, so they are
        // not expected right after log-in.
        host.later(1000);
        assertEquals(ContactUitls.USERKEY, JPushInterface.alias);
        assertEquals(Collections.singleton("101"), JPushInterface.tags);

        assertUploaded(locate(120.2000, 30.2500), ContactUitls.USERKEY);
    }

    @Test
    public void loggedOutByHandOrRefusedTheServiceStaysStill() throws Exception {
        host = new Host();
        save(Rider.PASSWORD);
        // IS_LOGOUT "1" marks a log-out by hand; with it set, the job sends no log-in request and
        // posts no notification.
        SPreUtils.setParam(host.app, "IS_LOGOUT", "1");
        startJob();
        assertTrue(host.backend.requests("login/dispatchLogin").isEmpty());
        assertNull(shadowOf(host.service(ForeGroundService.class)).getLastForegroundNotification());

        // A wrong password's hash differs from the stored one, so the backend refuses the log-in,
        // USERKEY stays "0" and no notification appears.
        save("654321");
        startJob();
        assertEquals(1, host.backend.requests("login/dispatchLogin").size());
        assertEquals("0", ContactUitls.USERKEY);
        assertNull(shadowOf(host.service(ForeGroundService.class)).getLastForegroundNotification());
    }

    /** The credentials LoginAct saves on a log-in. */
    private void save(String password) {
        SPreUtils.setParam(host.app, "account", Rider.ACCOUNT);
        // The backend compares this hash string as it is with the rider's stored password, so both
        // must be hashed the same way.
        SPreUtils.setParam(host.app, "password", Tools.md5(password));
        SPreUtils.setParam(host.app, "IS_LOGOUT", "0");
    }

    /** The system runs the location job MainTabAct scheduled. */
    private void startJob() {
        // Returning false tells the job scheduler that no work is still running; settle then runs
        // whatever the job queued.
        assertFalse(Robolectric.setupService(LocationSchedulerService.class).onStartJob(null));
        host.settle();
    }

    /** A GPS fix, waited for until the location client hands it on; the point the app got. */
    private String locate(double longitude, double latitude) {
        host.fix(longitude, latitude);
        
        // This waits up to 40 steps of 500 ms, 20 seconds of simulated time, and stops as soon as
        // the location client has set baseLocation.
        for (int i = 0; i < 40 && ContactUitls.baseLocation == null; i++) {
            host.later(500);
        }
        AMapLocation location = ContactUitls.baseLocation;
        // The point is built as "lng,lat" from Java's double formatting, the same form the upload
        // carries.
        return location.getLongitude() + "," + location.getLatitude();
    }

    private void assertUploaded(String point, String userKey) {
        List<JSONObject> uploads = host.backend.requests("deliverystaff/uploadRiderCoordinate");
        // At least one upload must exist, and every upload must carry this point and userKey, so
        // an upload of any other point fails the test.
        assertFalse(uploads.isEmpty());
        for (JSONObject upload : uploads) {
            assertEquals(point, upload.getJSONObject("param").getString("coordinate"));
            assertEquals(userKey, upload.getJSONObject("param").getString("userKey"));
        }
    }
}

