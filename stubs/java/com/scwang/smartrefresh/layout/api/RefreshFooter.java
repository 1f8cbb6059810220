/**
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves:
 * what SmartRefreshLayout needs from a footer: its view and the states to show.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.view.View;

public interface RefreshFooter {
    View getView();

    /** Background colour, then text colour. */
    void setPrimaryColors(@ColorInt int... colors);

    /** The content is being pulled up at its end; releaseToLoad tells whether letting go loads. */
    void onPulling(boolean releaseToLoad);

    void onLoading();

    void onFinish(boolean success);

    /** Switches the footer to (or from) its "everything loaded" text. */
    void setLoadmoreFinished(boolean finished);
}
