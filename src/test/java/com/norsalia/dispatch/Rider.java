package com.norsalia.dispatch;

import android.app.Activity;

import backend.Host;

/** What a rider does at the start, as the tests need it: logging in through LoginAct. */
public class Rider {
    public static final String ACCOUNT = "13800000001";
    public static final String PASSWORD = "123456";

    /** From the launcher, logs the seeded rider in with password and SMS code; returns MainTabAct. */
    public static Activity logIn(Host host) {
        return logIn(host, ACCOUNT, PASSWORD);
    }

    public static Activity logIn(Host host, String account, String password) {
        host.launch();
        host.type(R.id.account_et, account);
        host.type(R.id.pass_et, password);
        host.click(R.id.code_tv);
        host.type(R.id.code_et, host.backend.state.smsCodes.get(account));
        host.click(R.id.login_btn);
        return host.top();
    }
}
