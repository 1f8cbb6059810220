/*
 * Turns connectivity broadcasts into one of three states and hands the state to whichever NetEvent
 * is stored in the static BaseActivity.event. Other broadcast actions are ignored, and the state
 * is dropped when no listener is set.
 */
package com.norsalia.dispatch.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norsalia.dispatch.base.BaseActivity;

/**
 * Listens for connectivity changes (android.net.conn.CONNECTIVITY_CHANGE) and tells the most
 * recently created screen, BaseActivity.event, the new state: NETWORK_NONE, NETWORK_MOBILE or
 * NETWORK_WIFI.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    public interface NetEvent {
        void onNetChange(int netState);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            int netState = getNetWorkState(context);
            if (BaseActivity.event != null) {
                BaseActivity.event.onNetChange(netState);
            }
        }
    }

    /**
     * NetworkInfo and getActiveNetworkInfo are deprecated on newer Android, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A null manager, no active network, or a network that is not connected all give
        // NETWORK_NONE. This test comes first so the type check below never runs on a null info.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any connected type other than Wi-Fi, such as cellular or Ethernet, falls through to
        // NETWORK_MOBILE.
        return NETWORK_MOBILE;
    }
}
