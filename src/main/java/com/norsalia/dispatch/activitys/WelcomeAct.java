/*
 * Startup screen: doBusiness opens the login screen at once and finishes this one, so pressing
 * back from login does not return here; it has no views to set up and no clicks to handle.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;

/**
 * 启动页：显示应用图标和名称，进入登录页并关闭自己。
 */
public class WelcomeAct extends BaseActivity {

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_welcome;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        startActivityFinishThis(LoginAct.class);
    }

    @Override
    public void widgetClick(View v) {

    }
}
