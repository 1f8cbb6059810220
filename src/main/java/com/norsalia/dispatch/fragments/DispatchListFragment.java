/*
 * BaseFragment subclass in which every hook has an empty body and getLayoutId returns 0 instead of
 * a layout resource id; it requests nothing and reacts to no clicks.
 */
package com.norsalia.dispatch.fragments;

import android.os.Bundle;
import android.view.View;

import com.norsalia.dispatch.base.BaseFragment;

public class DispatchListFragment extends BaseFragment {


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void widgetClick(View v) {

    }


}
