/**
 * Stand-in for SpringView (com.liaoinstan.springview), which no registry serves. Used in XML with
 * one content child (a list, or a layout holding one); a header is stacked above it and a footer
 * below, both hidden until used:
 * - a downward drag while the content cannot scroll up shows the header, which follows the finger
 *   up to 60dp; letting go after at least 30dp shows "正在刷新" and calls OnFreshListener.onRefresh;
 * - an upward drag while the content cannot scroll down (the end of the list) does the same with
 *   the footer and OnFreshListener.onLoadmore;
 * - onFinishFreshAndLoad ends either and hides the header and footer.
 * Nothing is pulled while no listener is set, or without a header (footer) for that direction.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class SpringView extends LinearLayout {
    /** How the header and footer move with the content; FOLLOW: they are pushed in beside it. */
    public enum Type {
        FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** What SpringView needs from a header or footer: its view and the states to show. */
    public interface DragHander {
        /**
         * SpringView's own DragHander builds its view from a LayoutInflater and adds drag-limit
         * and animation hooks; this one keeps four methods.
         */
        View getView();

        /** Being pulled; pastLimit tells whether letting go starts the refresh (load). */
        void onPulling(boolean pastLimit);

        void onStart();

        void onFinish();
    }

    private static final int INDICATOR_DP = 60;

    private final int touchSlop;
    private OnFreshListener listener;
    private DragHander header;
    private DragHander footer;
    private View content;
    private View scrollTarget;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1 while the header is being pulled down, -1 while the footer is pulled up, else 0. */
    private int dragDirection;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.height = 0;
            params.weight = 1;
            content.setLayoutParams(params);
            scrollTarget = findScrollTarget(content);
        }
    }

    private static View findScrollTarget(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollTarget(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** FOLLOW is the only way this stand-in moves, so there is nothing to switch. */
    public void setType(Type type) {
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHander newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        header.getView().setVisibility(GONE);
    }

    public void setFooter(DragHander newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        footer.getView().setVisibility(GONE);
    }

    /** Ends a running refresh or load-more and hides the header and footer. */
    public void onFinishFreshAndLoad() {
        if (refreshing && header != null) {
            header.onFinish();
            header.getView().setVisibility(GONE);
        }
        if (loading && footer != null) {
            footer.onFinish();
            footer.getView().setVisibility(GONE);
        }
        refreshing = false;
        loading = false;
    }

    private boolean canContentScroll(int direction) {
        View target = scrollTarget != null ? scrollTarget : content;
        return target != null && target.canScrollVertically(direction);
    }

    private int dragDirectionFor(float dy) {
        if (refreshing || loading || listener == null) {
            return 0;
        }
        if (dy > touchSlop && header != null && !canContentScroll(-1)) {
            return 1;
        }
        if (dy < -touchSlop && footer != null && !canContentScroll(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = dragDirectionFor(ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        int limit = (int) (INDICATOR_DP * getResources().getDisplayMetrics().density + 0.5f);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = dragDirectionFor(dy);
                }
                if (dragDirection > 0) {
                    showIndicator(header.getView(), (int) Math.min(Math.max(dy, 0), limit));
                    header.onPulling(dy >= limit / 2f);
                } else if (dragDirection < 0) {
                    showIndicator(footer.getView(), (int) Math.min(Math.max(-dy, 0), limit));
                    footer.onPulling(-dy >= limit / 2f);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (dragDirection > 0) {
                    if (released && dy >= limit / 2f) {
                        refreshing = true;
                        showIndicator(header.getView(), limit);
                        header.onStart();
                        listener.onRefresh();
                    } else {
                        // Hidden at once here, where SpringView springs the header back with an
                        // animation.
                        header.getView().setVisibility(GONE);
                    }
                } else if (dragDirection < 0) {
                    if (released && -dy >= limit / 2f) {
                        loading = true;
                        showIndicator(footer.getView(), limit);
                        footer.onStart();
                        listener.onLoadmore();
                    } else {
                        footer.getView().setVisibility(GONE);
                    }
                }
                dragDirection = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void showIndicator(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
        view.setVisibility(VISIBLE);
    }
}
