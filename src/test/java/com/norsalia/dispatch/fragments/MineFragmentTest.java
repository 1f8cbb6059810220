/*
 * Covers the profile tab. It checks what the tab shows for the seeded rider and for a second rider
 * with nothing pending, the rows that open other screens, and the three work-status buttons. The
 * effects of those buttons reach the fake server, the ContactUitls statics, the push alias and
 * tags, the foreground service, location requests, alarms and jobs. Each test builds its own Host
 * before openMine, which logs in with an account and opens bottom tab 2. assertStatus checks one
 * status value in four places: the title, the static, the server record and the last upMyStatus
 * request.
 */
package com.norsalia.dispatch.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;
import com.norsalia.dispatch.activitys.AppriseAct;
import com.norsalia.dispatch.activitys.BillAllAct;
import com.norsalia.dispatch.activitys.HistoryOrderAct;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.MessageAct;
import com.norsalia.dispatch.activitys.MyCountAct;
import com.norsalia.dispatch.activitys.NewGuideAct;
import com.norsalia.dispatch.activitys.SettingAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.services.ForeGroundService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.Host;
import backend.State;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private Host host;
    private Activity main;

    @After
    public void stop() throws Exception {
        host.close();
    }

    @Test
    public void theProfileShowsTheRiderAndItsRowsOpenTheirScreens() throws Exception {
        host = new Host();
        // A rating for r1 dated State.now() is added before login, and this is what makes
        // apprise_num_iv visible.
        JSONObject rating = new JSONObject();
        rating.put("riderId", "r1");
        rating.put("type", "1");
        rating.put("dispatchScore", "5");
        rating.put("addTime", State.now());
        host.backend.state.data.getJSONArray("comments").add(rating);
        openMine(Rider.ACCOUNT);
        List<String> shown = Host.texts(main);
        assertTrue(shown.containsAll(Arrays.asList("李明", "已认证", "13800000001", "城东片区", "工号：QS1001", "新消息")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.apprise_num_iv).getVisibility());

        // rows and screens are paired by index; msg_ll and right_tv both lead to MessageAct.
        int[] rows = {R.id.setting_ll, R.id.history_ll, R.id.total_ll, R.id.new_user_ll, R.id.bill_ll,
                R.id.apprise_ll, R.id.msg_ll, R.id.right_tv};
        Class<?>[] screens = {SettingAct.class, HistoryOrderAct.class, MyCountAct.class, NewGuideAct.class,
                BillAllAct.class, AppriseAct.class, MessageAct.class, MessageAct.class};
        for (int i = 0; i < rows.length; i++) {
            host.click(mine().findViewById(rows[i]));
            assertEquals(screens[i], host.top().getClass());
            // Each back must return to MainTabAct so that the next row can be found through
            // mine().
            host.back();
            assertEquals(MainTabAct.class, host.top().getClass());
        }
    }

    @Test
    public void nothingUnreadNoRatingTodayAndUncertifiedShowNoMarks() throws Exception {
        host = new Host();
        // Marks every message as read by r2, so 王强 sees no new-message mark; he shows neither
        // certification label.
        for (Object message : host.backend.state.data.getJSONArray("messages")) {
            ((JSONObject) message).getJSONArray("read").add("r2");
        }
        openMine("13800000002");
        List<String> shown = Host.texts(main);
        assertTrue(shown.contains("王强"));
        assertFalse(shown.contains("新消息"));
        assertFalse(shown.contains("已认证"));
        assertFalse(shown.contains("未认证"));
        // The rating mark is made INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.apprise_num_iv).getVisibility());
    }

    @Test
    public void theJobStatusFollowsTheTapsAndTheServer() throws Exception {
        host = new Host();
        openMine(Rider.ACCOUNT);
        ForeGroundService service = host.service(ForeGroundService.class);
        AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        JobScheduler jobs = (JobScheduler) host.app.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // Going off duty sets status 3 and shows a dialog. It sets the alias to "-999" and the
        // tags to "0", stops the foreground service, and leaves no GPS requests, no alarms and no
        // pending job with id 2018.
        host.click(main.findViewById(R.id.work_out_ll));
        assertStatus(3, "下班中", R.id.work_out_img, R.drawable.xb_y);
        assertEquals("下班咯，下班状态时您不会\n收到任何订单信息",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv)).getText().toString());
        assertEquals("-999", JPushInterface.alias);
        assertEquals(Collections.singleton("0"), JPushInterface.tags);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(gpsRequests().isEmpty());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertNull(jobs.getPendingJob(2018));

        host.click(main.findViewById(R.id.work_on_ll));
        assertStatus(1, "上班中", R.id.work_on_img, R.drawable.sb_y);
        // The alias and tags are applied after a delay; moving the clock by 1000 shows the user
        // key and tag "101".
        host.later(1000);
        assertEquals(ContactUitls.USERKEY, JPushInterface.alias);
        assertEquals(Collections.singleton("101"), JPushInterface.tags);
        assertFalse(shadowOf(service).isForegroundStopped());
        assertFalse(gpsRequests().isEmpty());
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());

        host.click(main.findViewById(R.id.busy_ll));
        assertStatus(2, "忙碌中", R.id.busy_img, R.drawable.ml_y);

        // With isForceJobstatus "1" on the server, leaving tab 2 and coming back reloads the
        // profile, and status 3 is applied without a tap.
        host.backend.state.rider("r1").put("isForceJobstatus", "1");
        host.click(tab(1));
        host.click(tab(2));
        assertEquals(3, ContactUitls.JOB_STATUS);
        assertIcon(R.id.work_out_img, R.drawable.xb_y);
        assertEquals("下班中", ((TextView) mine().findViewById(R.id.title_tv)).getText().toString());
    }

    private void openMine(String account) {
        main = Rider.logIn(host, account, Rider.PASSWORD);
        host.click(tab(2));
    }

    /** What the app asks of the GPS receiver. */
    private List<?> gpsRequests() {
        LocationManager locations = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        return shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER);
    }

    private View tab(int index) {
        return ((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(index);
    }

    private View mine() {
        return ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(MineFragment.class.getName()).getView();
    }

    private void assertStatus(int status, String title, int icon, int drawable) {
        assertEquals(title, ((TextView) mine().findViewById(R.id.title_tv)).getText().toString());
        assertEquals(status, ContactUitls.JOB_STATUS);
        // The server keeps jobStatus as a number, while the request param carries it as a string.
        assertEquals(status, host.backend.state.rider("r1").getIntValue("jobStatus"));
        assertEquals(String.valueOf(status), last("qsmessage/upMyStatus").getString("jobStatus"));
        assertIcon(icon, drawable);
    }

    private void assertIcon(int icon, int drawable) {
        // Compares the resource id the drawable was built from, read through the Robolectric
        // shadow.
        assertEquals(drawable, shadowOf(((ImageView) main.findViewById(icon)).getDrawable()).getCreatedFromResId());
    }

    private JSONObject last(String command) {
        List<JSONObject> requests = host.backend.requests(command);
        // Throws if the command was never sent.
        return requests.get(requests.size() - 1).getJSONObject("param");
    }
}
