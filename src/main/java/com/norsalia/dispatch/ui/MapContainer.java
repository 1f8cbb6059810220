package com.norsalia.dispatch.ui;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the map inside a scrolling page: while a finger is down on it, the scroll view is asked
 * not to intercept, so drags move the map instead of the page.
 */
public class MapContainer extends FrameLayout {
    private NestedScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no scroll view set, touches pass through as in a plain FrameLayout.
        if (scrollView != null) {
            int action = ev.getActionMasked();
            // Releasing on UP and CANCEL hands scrolling back to the page once the finger lifts or
            // the gesture is taken away.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                // The request is repeated on every DOWN and MOVE because a parent clears the flag
                // at the start of each gesture.
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
