/*
 * Lets the rider switch each push sound on or off. initView wires the back controls and calls
 * initSwitch for six switches, each tied to its own SPreUtils key. Each switch shows its stored
 * value, or true when nothing is stored, and writes every change back at once, with no separate
 * save step.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.tools.SPreUtils;

/**
 * 语音设置：每种推送一个提示音开关，存在 PlayMusicService 读取的同名键下（默认开）。
 */
public class VoiceSetAct extends BaseActivity {

    ImageView backIv;
    TextView backTv;
    TextView titleTv;

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_voice_set;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        backIv = (ImageView) findViewById(R.id.back_iv);
        backTv = (TextView) findViewById(R.id.back_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);

        titleTv.setText("语音设置");
        backTv.setText(R.string.set);
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);

        // Each key string must match the one read elsewhere for that sound; renaming a key here
        // leaves that switch changing a setting nobody reads.
        initSwitch(R.id.rengong_switch, "rengong");
        initSwitch(R.id.xitong_switch, "xitong");
        initSwitch(R.id.close_switch, "close");
        initSwitch(R.id.gaipai_switch, "gaipai");
        initSwitch(R.id.tuikuan_switch, "tuikuan");
        initSwitch(R.id.dating_switch, "dating");
    }

    /**
     * 显示保存的值，改动时马上保存。
     */
    private void initSwitch(int switchId, final String key) {
        SwitchCompat switchView = (SwitchCompat) findViewById(switchId);
        // The default true sets a switch's state before the rider has ever touched it; the cast to
        // Boolean expects a boolean stored under that key.
        switchView.setChecked((Boolean) SPreUtils.getParam(mContext, key, true));
        // The listener is attached after setChecked, so showing the stored value does not write it
        // straight back.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPreUtils.setParam(mContext, key, isChecked);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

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
