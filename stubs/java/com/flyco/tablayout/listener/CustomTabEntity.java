/**
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: one tab's data for
 * CommonTabLayout, its title and its icons (0 for none).
 */
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
