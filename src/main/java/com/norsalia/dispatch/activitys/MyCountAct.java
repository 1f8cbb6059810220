/*
 * Hosts MyCountFragment below a title bar whose back image and back text both close the activity.
 * doBusiness sets up the bar and then places the fragment into the R.id.fragment container.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.fragments.MyCountFragment;

/**
 * 我的统计
 */
public class MyCountAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_tv)
    TextView backTv;

    MyCountFragment myCountFragment;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_my_count;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        titleTv.setText(R.string.statistics);

        backIv.setOnClickListener(MyCountAct.this);
        backTv.setText(R.string.me);
        backTv.setOnClickListener(this);

        // The fragment is created once per activity instance. replace swaps out whatever the
        // container held. commitAllowingStateLoss commits even after the activity state has been
        // saved, in which case the change can be lost on restore.
        if (myCountFragment == null) {
            myCountFragment = new MyCountFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment,myCountFragment).commitAllowingStateLoss();
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
        }
    }
}
