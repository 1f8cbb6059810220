/**
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: told when a tab of
 * CommonTabLayout is tapped, onTabSelect for another tab and onTabReselect for the current one.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
