/*
 * Supplies the pages of a ViewPager from a list of BaseFragment that is set after construction.
 * Before setFragments is called, getCount is 0, so the pager asks for no page and the null from
 * getItem is not reached. setFragments only stores the reference, and both methods read the list
 * on every call.
 */
package com.norsalia.dispatch.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.norsalia.dispatch.base.BaseFragment;

import java.util.List;

public class ShopFragmentViewPagerAdapter extends FragmentPagerAdapter {
    List<BaseFragment> fragments;

    public ShopFragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // super is not called, so pages are never destroyed
    }
}
