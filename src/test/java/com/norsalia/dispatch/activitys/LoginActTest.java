/*
 * Tests the login screen against the Host backend. It covers sending an SMS code and its
 * countdown, failures that toast and clear the typed code, and a successful login that fills the
 * static session fields and the push alias and tags. It also covers wrong password and wrong code
 * answers. start() gives each test a fresh Host and stop() closes it. The login test also closes
 * and reopens one itself to check that the account survives a restart.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.tools.SPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
public class LoginActTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = new Host();
    }

    @After
    public void stop() throws Exception {
        host.close();
    }

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    @Test
    public void smsCodeIsSentThenCountsDown() {
        host.launch();
        host.type(R.id.account_et, Rider.ACCOUNT);
        host.click(R.id.code_tv);
        assertEquals("已向手机号" + Rider.ACCOUNT + "发送验证码！", ShadowToast.getTextOfLatestToast());
        // The backend keeps the sent code under the account, six characters long.
        assertEquals(6, host.backend.state.smsCodes.get(Rider.ACCOUNT).length());
        assertFalse(host.top().findViewById(R.id.code_tv).isEnabled());
        host.later(1000);
        // After one second the label reads 59s or 58s; the regex accepts either tick.
        assertTrue(text(R.id.code_tv).matches("5[89]s"));
        // After a further minute the countdown has ended, so the label reads 获取验证码 again and the
        // button is enabled.
        host.later(60000);
        assertEquals("获取验证码", text(R.id.code_tv));
        assertTrue(host.top().findViewById(R.id.code_tv).isEnabled());
    }

    @Test
    public void smsFailureToastsAndClearsTheCode() throws Exception {
        host.launch();
        // The backend answers an unknown account with 该手机号未注册.
        host.type(R.id.account_et, "13800000099");
        host.type(R.id.code_et, "123456");
        host.click(R.id.code_tv);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.code_et));

        host.type(R.id.account_et, Rider.ACCOUNT);
        host.type(R.id.code_et, "123456");
        host.backend.cut = "sms/sendSms";
        host.click(R.id.code_tv);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.code_et));

        host.type(R.id.code_et, "123456");
        // After an unknown account and a cut command, backend.stop() is a third failure. Each
        // failure clears code_et, and this last one also checks that the button is enabled again.
        host.backend.stop();
        host.click(R.id.code_tv);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.code_et));
        assertTrue(host.top().findViewById(R.id.code_tv).isEnabled());
    }

    @Test
    public void logInOpensHomeWithTheSessionAndTheAccountStaysForTheNextStart() throws Exception {
        Activity home = Rider.logIn(host);
        assertEquals(MainTabAct.class, home.getClass());
        JSONObject sent = host.backend.requests("login/dispatchLogin").get(0).getJSONObject("param");
        // The login sends this value as the password, not the typed text.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", sent.getString("password"));
        // Nothing is stored under oldpassword, so the default none comes back.
        assertEquals("none", SPreUtils.getParam(host.app, "oldpassword", "none"));
        assertEquals("r1", host.backend.state.session(ContactUitls.USERKEY).getString("riderId"));
        assertEquals("9001", ContactUitls.custId);
        assertEquals(1, ContactUitls.JOB_STATUS);
        assertEquals("057188880000", ContactUitls.SERVICETEL);
        assertEquals("城东片区", ContactUitls.areaName);
        // The JPush alias is set to the session key, and the tags to the single value 101.
        assertEquals(ContactUitls.USERKEY, JPushInterface.alias);
        assertEquals(Collections.singleton("101"), JPushInterface.tags);

        host.close();
        // A new Host with no login lands on LoginAct with the account filled in from the earlier
        // run.
        host = new Host();
        assertEquals(LoginAct.class, host.launch().getClass());
        assertEquals(Rider.ACCOUNT, text(R.id.account_et));
    }

    @Test
    public void wrongPasswordShowsTheServersWordsAndStays() {
        host.launch();
        host.type(R.id.account_et, Rider.ACCOUNT);
        // The login button stays disabled until a password is typed.
        assertFalse(host.top().findViewById(R.id.login_btn).isEnabled());
        host.type(R.id.pass_et, "654321");
        assertTrue(host.top().findViewById(R.id.login_btn).isEnabled());
        host.click(R.id.code_tv);
        host.type(R.id.code_et, host.backend.state.smsCodes.get(Rider.ACCOUNT));
        host.click(R.id.login_btn);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginAct.class, host.top().getClass());
        // USERKEY stays 0 after a failed login.
        assertEquals("0", ContactUitls.USERKEY);
    }

    @Test
    public void wrongCodeShowsTheServersWordsAndStays() {
        host.launch();
        host.type(R.id.account_et, Rider.ACCOUNT);
        host.type(R.id.pass_et, Rider.PASSWORD);
        host.click(R.id.code_tv);
        int code = Integer.parseInt(host.backend.state.smsCodes.get(Rider.ACCOUNT));
        // Adding one modulo 1000000 always gives a different code, and 999999 wraps to 000000.
        // %06d keeps leading zeros, so 000123 becomes 000124.
        host.type(R.id.code_et, String.format("%06d", (code + 1) % 1000000));
        host.click(R.id.login_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginAct.class, host.top().getClass());
        assertEquals("0", ContactUitls.USERKEY);
    }
}
