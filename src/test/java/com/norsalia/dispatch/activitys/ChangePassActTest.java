/*
 * Tests the change-password screen, reached after login through the third tab, settings and
 * change_pass_ll. save() types the old, new and confirm passwords, taps right_tv and returns the
 * latest toast, which each test compares. A success returns to SettingAct and the new password
 * logs in. Local checks give their own messages with no request sent. A wrong old password gets
 * the server's text, and a broken answer shows the network message.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
public class ChangePassActTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = new Host();
        Rider.logIn(host);
        host.click(((ViewGroup) host.top().findViewById(R.id.tab_pnv)).getChildAt(2));
        host.click(R.id.setting_ll);
        host.click(R.id.change_pass_ll);
    }

    @After
    public void stop() throws Exception {
        host.close();
    }

    private String save(String old, String fresh, String again) {
        host.type(R.id.old_pass_et, old);
        host.type(R.id.new_pass_et, fresh);
        host.type(R.id.comfirm_pass_et, again);
        host.click(R.id.right_tv);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newPasswordIsSavedAndLogsIn() {
        assertEquals(ChangePassAct.class, host.top().getClass());
        // The contact row shows the service number. Tapping it leaves an ACTION_DIAL intent with
        // that number in host.elsewhere.
        assertEquals("057188880000", ((TextView) host.top().findViewById(R.id.contact_tv)).getText().toString());
        host.click(R.id.contact_tv);
        assertEquals(Intent.ACTION_DIAL, host.elsewhere.get(0).getAction());
        assertEquals("tel:057188880000", host.elsewhere.get(0).getDataString());

        assertEquals("成功", save(Rider.PASSWORD, "abc1234", "abc1234"));
        assertEquals(SettingAct.class, host.top().getClass());
        assertEquals(MainTabAct.class, Rider.logIn(host, Rider.ACCOUNT, "abc1234").getClass());
    }

    @Test
    public void eachWrongEntryGetsItsMessageAndNothingIsSent() {
        assertEquals("密码不能为空", save(Rider.PASSWORD, "", "abc1234"));
        assertEquals("两次输入的新密码不一致", save(Rider.PASSWORD, "abc1234", "abc1235"));
        // abc12 has five characters, below the 6 to 26 range the message names.
        assertEquals("请输入6~26位密码", save(Rider.PASSWORD, "abc12", "abc12"));
        // All three checks are local, since none of them reached feed/updateRiderPassword.
        assertEquals(0, host.backend.requests("feed/updateRiderPassword").size());
    }

    @Test
    public void wrongOldPasswordGetsTheServersWords() {
        assertEquals("原密码错误", save("654321", "abc1234", "abc1234"));
        assertEquals(ChangePassAct.class, host.top().getClass());
        // The rider's stored password keeps the value it had, the same value the login test
        // expects to be sent for the seed password.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", host.backend.state.rider("r1").getString("password"));
    }

    @Test
    public void aBrokenAnswerShowsTheNetworkMessage() {
        host.backend.cut = "feed/updateRiderPassword";
        assertEquals("网络异常，请稍后重试", save(Rider.PASSWORD, "abc1234", "abc1234"));
        assertEquals(ChangePassAct.class, host.top().getClass());
    }
}
