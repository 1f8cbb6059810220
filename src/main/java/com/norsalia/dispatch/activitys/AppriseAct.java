/*
 * Shows the rider's ratings on two tabs, one from users and one from shops, both built by
 * AppriseFragment with type 1 or type 2. doBusiness adds both fragments to the same container once
 * and hides the shop page, so the user page shows first. widgetClick then sends tab taps to
 * showTab, which swaps the visible fragment and recolours the two tabs, while the back controls
 * close the screen. The fragments list holds the two pages in order, user first, for the base
 * class's showOrHideFragment.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.fragments.AppriseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价：用户评价（type 1）和商家评价（type 2）两页，点页签切换。
 */
public class AppriseAct extends BaseActivity {

    ImageView backIv;
    TextView backTv;
    TextView titleTv;
    TextView userAppriseTv;
    TextView shopAppriseTv;

    private AppriseFragment userAppriseFragment;
    private AppriseFragment shopAppriseFragment;
    /**
     * Both pages, user first; the whole list goes to showOrHideFragment together with the page to
     * show.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_apprise;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        backIv = (ImageView) findViewById(R.id.back_iv);
        backTv = (TextView) findViewById(R.id.back_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        userAppriseTv = (TextView) findViewById(R.id.user_apprise_tv);
        shopAppriseTv = (TextView) findViewById(R.id.shop_apprise_tv);

        titleTv.setText("我的评价");
        backTv.setText(R.string.me);
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        userAppriseTv.setOnClickListener(this);
        shopAppriseTv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // 两页一次加好，之后只切换显示
        userAppriseFragment = AppriseFragment.newInstance(1);
        shopAppriseFragment = AppriseFragment.newInstance(2);
        fragments.add(userAppriseFragment);
        fragments.add(shopAppriseFragment);
        // The fragments are added under distinct tags into apprise_content, and the shop page is
        // hidden in the same transaction, so only the user page is drawn at first and switching
        // tabs never recreates a fragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.apprise_content, userAppriseFragment, "user")
                .add(R.id.apprise_content, shopAppriseFragment, "shop")
                .hide(shopAppriseFragment)
                .commit();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.user_apprise_tv:
                showTab(userAppriseFragment, userAppriseTv, shopAppriseTv);
                break;
            case R.id.shop_apprise_tv:
                showTab(shopAppriseFragment, shopAppriseTv, userAppriseTv);
                break;
        }
    }

    /**
     * Shows the chosen page, gives its tab the highlight colour and resets the other tab to the
     * plain text colour; both tabs are recoloured on every tap, so tapping the tab already shown
     * changes nothing.
     */
    private void showTab(AppriseFragment fragment, TextView selectedTv, TextView otherTv) {
        showOrHideFragment(fragment, fragments);
        selectedTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_34AEFF));
        otherTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
    }
}
