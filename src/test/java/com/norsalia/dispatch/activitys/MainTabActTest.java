/*
 * Tests the main tabbed screen after login. Each tab shows only its own fragment's texts, and two
 * back presses within two seconds leave. When notifications are off, a notice offers the
 * notification settings. An alarm and a periodic job are scheduled, and firing the alarm starts
 * the foreground service. The helpers at the end find a tab by index and read a text view inside a
 * dialog.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;
import com.norsalia.dispatch.services.ForeGroundService;
import com.norsalia.dispatch.services.LocationSchedulerService;
import com.norsalia.dispatch.ui.NoticeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
public class MainTabActTest {
    private Host host;

    @After
    public void stop() throws Exception {
        host.close();
    }

    @Test
    public void eachTabShowsOnlyItsOwnFragment() throws Exception {
        host = new Host();
        Activity main = Rider.logIn(host);
        List<String> shown = Host.texts(main);
        // The first tab starts with 暂无数据, and the texts of the other two tabs must be absent.
        assertTrue(shown.contains("暂无数据"));
        assertFalse(shown.contains("未完成"));
        assertFalse(shown.contains("历史订单"));

        host.click(tab(main, 2));
        shown = Host.texts(main);
        assertTrue(shown.contains("历史订单"));
        assertFalse(shown.contains("未完成"));
        assertFalse(shown.contains("暂无数据"));

        host.click(tab(main, 1));
        shown = Host.texts(main);
        assertTrue(shown.contains("未完成"));
        assertFalse(shown.contains("历史订单"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        host = new Host();
        Activity main = Rider.logIn(host);
        host.back();
        assertEquals("再按一次退出骑手配送", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // exit() reads the wall clock, which the main looper's time does not move.
        Thread.sleep(2100);
        // Resetting toasts ensures the next assertion sees the toast from the new press, not the
        // old one.
        ShadowToast.reset();
        host.back();
        assertEquals("再按一次退出骑手配送", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        host.back();
        // The second press within the window finishes MainTabAct and leaves no activity on top.
        assertNull(host.top());
    }

    @Test
    public void withNotificationsOffTheNoticeOffersTheSettings() throws Exception {
        host = new Host();
        // Notifications are turned off before login, so the notice is already showing when logIn
        // returns.
        shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Rider.logIn(host);
        NoticeDialog notice = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("通知权限没有打开，可能无法获取通知", text(notice, R.id.dialog_content_tv));
        assertEquals("去设置", text(notice, R.id.sure_tv));
        notice.findViewById(R.id.sure_tv).performClick();
        // The settings intent carries this app's package name in EXTRA_APP_PACKAGE.
        Intent settings = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(host.app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void theAlarmAndTheJobAreSetToKeepTheLocationServiceGoing() throws Exception {
        host = new Host();
        Rider.logIn(host);
        AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The alarm wakes the device and repeats every 60 seconds of elapsed real time.
        assertEquals(60 * 1000, alarm.getIntervalMs());
        // 2018 is the job id the test looks up. The job must name LocationSchedulerService,
        // repeat, and be persisted.
        JobInfo job = ((JobScheduler) host.app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(2018);
        assertEquals(LocationSchedulerService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
        assertTrue(job.isPersisted());

        // Firing the alarm by hand is expected to start ForeGroundService.
        shadowOf(alarms).fireAlarm(alarm);
        Intent started = shadowOf(host.app).getNextStartedService();
        assertEquals(ForeGroundService.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Children of tab_pnv are the tabs. In the tests above, index 1 shows 未完成 and index 2 shows
     * 历史订单.
     */
    private static android.view.View tab(Activity main, int index) {
        return ((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(index);
    }

    private static String text(NoticeDialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }
}
