package com.norsalia.dispatch.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.Host;
import backend.State;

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
        JSONObject rating = new JSONObject();
        rating.put("riderId", "r1");
        rating.put("addTime", State.now());
        host.backend.state.data.getJSONArray("comments").add(rating);
        openMine(Rider.ACCOUNT);
        List<String> shown = Host.texts(main);
        assertTrue(shown.containsAll(Arrays.asList("李明", "已认证", "13800000001", "城东片区", "工号：QS1001", "新消息")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.apprise_num_iv).getVisibility());

        int[] rows = {R.id.setting_ll, R.id.history_ll, R.id.total_ll, R.id.new_user_ll, R.id.bill_ll,
                R.id.apprise_ll, R.id.msg_ll, R.id.right_tv};
        Class<?>[] screens = {SettingAct.class, HistoryOrderAct.class, MyCountAct.class, NewGuideAct.class,
                BillAllAct.class, AppriseAct.class, MessageAct.class, MessageAct.class};
        for (int i = 0; i < rows.length; i++) {
            host.click(mine().findViewById(rows[i]));
            assertEquals(screens[i], host.top().getClass());
            host.back();
            assertEquals(MainTabAct.class, host.top().getClass());
        }
    }

    @Test
    public void nothingUnreadNoRatingTodayAndUncertifiedShowNoMarks() throws Exception {
        host = new Host();
        for (Object message : host.backend.state.data.getJSONArray("messages")) {
            ((JSONObject) message).getJSONArray("read").add("r2");
        }
        openMine("13800000002");
        List<String> shown = Host.texts(main);
        assertTrue(shown.contains("王强"));
        assertFalse(shown.contains("新消息"));
        assertFalse(shown.contains("已认证"));
        assertFalse(shown.contains("未认证"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.apprise_num_iv).getVisibility());
    }

    private void openMine(String account) {
        main = Rider.logIn(host, account, Rider.PASSWORD);
        host.click(tab(2));
    }

    private View tab(int index) {
        return ((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(index);
    }

    private View mine() {
        return ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(MineFragment.class.getName()).getView();
    }
}
