/**
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves:
 * the layout as the creators and listeners see it. Only the members the app calls through this
 * type are here; SmartRefreshLayout implements it.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

public interface RefreshLayout {
    /** Height of the header while refreshing, in dp. */
    RefreshLayout setHeaderHeight(float dp);

    /** Height of the footer while loading, in dp. */
    RefreshLayout setFooterHeight(float dp);

    /** Background colour, then text colour, of the header and footer. */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
