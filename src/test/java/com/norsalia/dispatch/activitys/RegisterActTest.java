/*
 * Drives the registration screen through Host, whose fresh instance per test launches the app and
 * taps registerTv to reach RegisterAct; host.backend lists the requests the screen sends. The
 * tests cover four cases: a successful sign-up followed by a login with the new account, the rules
 * that enable the register button, a server refusal for an account that already exists, and the
 * two agreement links. Each test relies on start having run first and on stop closing the Host
 * afterwards.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class RegisterActTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = new Host();
        host.launch();
        // The same id registerTv serves as the link on the launched screen and as the submit
        // button on RegisterAct, so the tests click it again to submit.
        host.click(R.id.registerTv);
    }

    @After
    public void stop() throws Exception {
        host.close();
    }

    /**
     * Types the password into both password fields, so the confirmation always matches and only
     * the length and agreement rules can block the button.
     */
    private void fill(String account, String password) {
        host.type(R.id.account_et, account);
        host.type(R.id.password_et, password);
        host.type(R.id.confirm_password_et, password);
    }

    @Test
    public void registeredAccountClosesTheScreenAndLogsIn() {
        // "13800000009" has eleven digits and "abc12345" eight characters, both at or past the
        // minimums checked in the second test.
        fill("13800000009", "abc12345");
        // The agreement box has to be ticked first; without it the tap only shows the toast
        // checked in the second test and sends nothing.
        host.click(R.id.checkbox);
        host.click(R.id.registerTv);
        // A successful sign-up closes the screen and leaves LoginAct on top. Exactly one
        // addRiderAccount request shows the form was sent once, and logging in with the new pair
        // reaching MainTabAct shows the backend kept the account.
        assertEquals(LoginAct.class, host.top().getClass());
        assertEquals(1, host.backend.requests("rider/addRiderAccount").size());
        assertEquals(MainTabAct.class, Rider.logIn(host, "13800000009", "abc12345").getClass());
    }

    @Test
    public void registerNeedsElevenDigitsSixCharactersAndTheAgreement() {
        // "1380000000" has ten digits, one short of eleven, so the button stays disabled even
        // though the password is long enough.
        fill("1380000000", "abc123");
        assertFalse(host.top().findViewById(R.id.registerTv).isEnabled());
        // Eleven digits with a five-character password keeps the button disabled, while six
        // characters on the next fill enable it, so six is the inclusive minimum.
        fill("13800000009", "abc12");
        assertFalse(host.top().findViewById(R.id.registerTv).isEnabled());
        fill("13800000009", "abc123");
        assertTrue(host.top().findViewById(R.id.registerTv).isEnabled());
        // With the box unticked the tap only warns; zero requests and RegisterAct still on top
        // show that nothing reached the server.
        host.click(R.id.registerTv);
        assertEquals("请先同意注册协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.backend.requests("rider/addRiderAccount").size());
        assertEquals(RegisterAct.class, host.top().getClass());
    }

    @Test
    public void existingAccountGetsTheServersWords() {
        // Rider.ACCOUNT is the seeded account, so the backend refuses it and the server's message
        // appears as a toast while the screen stays open.
        fill(Rider.ACCOUNT, "abc123");
        host.click(R.id.checkbox);
        host.click(R.id.registerTv);
        assertEquals("该账号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals(RegisterAct.class, host.top().getClass());
    }

    @Test
    public void agreementAndPrivacyLinksOpenXieyiAct() {
        host.click(R.id.register_protocol_tv);
        assertEquals(XieyiAct.class, host.top().getClass());
        assertEquals("用户协议", ((TextView) host.top().findViewById(R.id.title_tv)).getText().toString());
        // Back returns to RegisterAct so that the privacy link can be found on it.
        host.back();
        host.click(R.id.privacy_protocol_tv);
        assertEquals(XieyiAct.class, host.top().getClass());
        assertEquals("隐私政策", ((TextView) host.top().findViewById(R.id.title_tv)).getText().toString());
    }
}
