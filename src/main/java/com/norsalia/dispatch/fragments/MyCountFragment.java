/*
 * Shows three statistics pages behind a tab bar, keeping the tab bar and a swipeable pager in
 * step. initData builds one CountFragment per tab title, giving each a "type" argument of its
 * position plus one, and fills the tab entries and the page list in the same order. It then hands
 * the pages to an adapter on the child fragment manager and wires two listeners so that a swipe
 * moves the selected tab and a tab tap moves the pager.
 */
package com.norsalia.dispatch.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.ShopFragmentViewPagerAdapter;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.beans.TabEntity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class MyCountFragment extends BaseFragment {
    /**
     * Both fields are filled by the view binding, so they are null until it has run and must not
     * be touched before initData.
     */
    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.orders_vp)
    ViewPager ordersVp;

    /**
     * The length of this array sets how many tabs and pages are built, and each title's index
     * decides the type argument of its page.
     */
    private String[] mTabTitles = { "昨天", "本月", "上月"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private YesterdayFragment yesterdayFragment;
    private CountFragment countFragment;
    private LastMonthFragment lastMonthFragment;
    private OldMonthFragment oldMonthFragment;

    /**
     * Page list for the adapter; its order has to match mTabEntities because tab position and page
     * position are used interchangeably.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_count;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // All three branches do the same work: for example i = 2 creates a CountFragment with type
        // 3, adds it as the third page and adds the third title. Both lists are only appended to,
        // so this loop expects to run once per instance.
        for (int i = 0; i < mTabTitles.length; i ++){
            if (i == 0){
                CountFragment fragment = new CountFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", i+1);
                fragment.setArguments(bundle);
                fragments.add(fragment);
                mTabEntities.add(new TabEntity(mTabTitles[i], 0, 0));

            }else if (i == 1){
                CountFragment fragment = new CountFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", i+1);
                fragment.setArguments(bundle);
                fragments.add(fragment);
                mTabEntities.add(new TabEntity(mTabTitles[i], 0, 0));
            }else if (i == 2){
                CountFragment fragment  = new CountFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", i+1);
                fragment.setArguments(bundle);
                fragments.add(fragment);
                mTabEntities.add(new TabEntity(mTabTitles[i], 0, 0));
            }
        }
        orderTab.setTabData(mTabEntities);
        // The child fragment manager keeps the pages nested in this fragment, so they follow its
        // lifecycle rather than the activity's.
        ShopFragmentViewPagerAdapter adapter = new ShopFragmentViewPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        ordersVp.setAdapter(adapter);
        ordersVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager updates the highlighted tab; the positions match because both
                // lists were filled in the same loop.
                orderTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        orderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The reverse direction: tapping a tab moves the pager to the page at the same
                // position.
                ordersVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    public void widgetClick(View v) {

    }
}
