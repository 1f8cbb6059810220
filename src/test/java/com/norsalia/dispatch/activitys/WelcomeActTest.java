/*
 * Launches the app from its launcher entry and checks that it lands on LoginAct with its account,
 * password and code fields present. The login button stays disabled while these fields are empty;
 * the Host is built inside the test and closed by stop.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;

import com.norsalia.dispatch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActTest {
    private Host host;

    @After
    public void stop() throws Exception {
        host.close();
    }

    @Test
    public void launcherReachesLoginWithItsFields() throws Exception {
        host = new Host();
        Activity shown = host.launch();
        assertEquals(LoginAct.class, shown.getClass());
        assertNotNull((EditText) shown.findViewById(R.id.account_et));
        assertNotNull((EditText) shown.findViewById(R.id.pass_et));
        assertNotNull((EditText) shown.findViewById(R.id.code_et));
        // Nothing has been typed yet, so the login button must start disabled.
        assertFalse(shown.findViewById(R.id.login_btn).isEnabled());
    }
}
