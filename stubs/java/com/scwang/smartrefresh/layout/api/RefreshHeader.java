/**
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves:
 * what SmartRefreshLayout needs from a header: its view and the states to show.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.view.View;

public interface RefreshHeader {
    View getView();

    /** Background colour, then text colour. */
    void setPrimaryColors(@ColorInt int... colors);

    /** The content is being pulled down; releaseToRefresh tells whether letting go refreshes. */
    void onPulling(boolean releaseToRefresh);

    void onRefreshing();

    void onFinish(boolean success);
}
