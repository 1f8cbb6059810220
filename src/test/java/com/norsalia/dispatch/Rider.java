package com.norsalia.dispatch;

import static org.junit.Assert.assertNotSame;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.norsalia.dispatch.base.ContactUitls;

import backend.Host;

/** What a rider does at the start, as the tests need it: logging in through LoginAct, locating. */
public class Rider {
    public static final String ACCOUNT = "13800000001";
    public static final String PASSWORD = "123456";
    /** How far AMap moves a GPS point (WGS-84) into its map frame (GCJ-02) around the seeded points. */
    private static final double SHIFT_LONGITUDE = 0.00468;
    /**
     * Together with SHIFT_LONGITUDE, this is subtracted from the target to get the raw GPS point.
     */
    private static final double SHIFT_LATITUDE = -0.00233;

    /** From the launcher, logs the seeded rider in with password and SMS code; returns MainTabAct. */
    public static Activity logIn(Host host) {
        return logIn(host, ACCOUNT, PASSWORD);
    }

    public static Activity logIn(Host host, String account, String password) {
        host.launch();
        host.type(R.id.account_et, account);
        host.type(R.id.pass_et, password);
        host.click(R.id.code_tv);
        // The code comes from the test backend's state, filled when code_tv asked for one. An
        // account that got no code types null.
        host.type(R.id.code_et, host.backend.state.smsCodes.get(account));
        host.click(R.id.login_btn);
        return host.top();
    }

    /**
     * The rider stands at a point of the map frame the seed's coordinates are in: his phone's GPS
     * reads it shifted back, and ForeGroundService's AMap client hands the fix on (about 4 s; it
     * takes at most one fix per 20 s). Returns the point as the app then holds it, "lng,lat",
     * within a few metres of the one given.
     */
    public static String standAt(Host host, double longitude, double latitude) {
        AMapLocation before = ContactUitls.baseLocation;
        // The point is given shifted back, so after AMap's shift the app holds about the point
        // asked for.
        host.fix(longitude - SHIFT_LONGITUDE, latitude - SHIFT_LATITUDE);
        // Polls up to 20 × 500 ms = 10 s and stops as soon as baseLocation is a new object.
        for (int i = 0; i < 20 && ContactUitls.baseLocation == before; i++) {
            host.later(500);
        }
        AMapLocation now = ContactUitls.baseLocation;
        // Compared by identity: a new fix is a new object even when its coordinates equal the old
        // ones.
        assertNotSame("no fix reached the app", before, now);
        return now.getLongitude() + "," + now.getLatitude();
    }
}
