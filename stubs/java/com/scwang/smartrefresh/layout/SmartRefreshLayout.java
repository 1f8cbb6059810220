/**
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves.
 * Used in XML with one content child (a list, or a layout holding one). It stacks a header above
 * and a footer below that child, both hidden until used:
 * - pull to refresh: a downward drag while the content cannot scroll up shows the header, which
 *   follows the finger up to the header height; letting go after at least half that height shows
 *   "正在刷新..." and calls the OnRefreshListener, until finishRefresh;
 * - load more: an upward drag while the content cannot scroll down does the same with the footer
 *   and the OnLoadmoreListener, until finishLoadmore; with auto load-more on (the default), a
 *   RecyclerView in the content that is scrolled to its end starts it too;
 * - after setLoadmoreFinished(true) or finishLoadmore(..., noMoreData=true) nothing loads any more
 *   (an upward pull only shows the "all loaded" text) until resetNoMoreData.
 * The header and footer come from the default creaters when set, otherwise ClassicsHeader and
 * ClassicsFooter.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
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

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private final int touchSlop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float headerHeightDp = 100;
    private float footerHeightDp = 60;
    private int[] primaryColors;
    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private View scrollTarget;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private boolean loadmoreFinished;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1 while the header is being pulled down, -1 while the footer is pulled up, else 0. */
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is taken, as the content. SmartRefreshLayout also takes a
        // RefreshHeader or RefreshFooter laid out as an XML child and looks for the content among
        // up to three children.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.height = 0;
            params.weight = 1;
            content.setLayoutParams(params);
            scrollTarget = findScrollTarget(content);
            if (scrollTarget instanceof RecyclerView) {
                ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && enableAutoLoadmore && !recyclerView.canScrollVertically(1)
                                && canLoadmore()) {
                            startLoadmore();
                        }
                    }
                });
            }
        }
        header = sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(getContext(), this)
                : new ClassicsHeader(getContext());
        footer = sFooterCreater != null ? sFooterCreater.createRefreshFooter(getContext(), this)
                : new ClassicsFooter(getContext());
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        header.getView().setVisibility(GONE);
        footer.getView().setVisibility(GONE);
        if (primaryColors != null) {
            header.setPrimaryColors(primaryColors);
            footer.setPrimaryColors(primaryColors);
        }
        footer.setLoadmoreFinished(loadmoreFinished);
    }

    /** The list (or scroll view) inside the content, whose scroll position decides a pull. */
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

    private boolean canContentScroll(int direction) {
        View target = scrollTarget != null ? scrollTarget : content;
        return target != null && target.canScrollVertically(direction);
    }

    private boolean canLoadmore() {
        return loadmoreListener != null && enableLoadmore && !loadmoreFinished && !loading && !refreshing;
    }

    private int dragDirectionFor(float dy) {
        if (refreshing || loading || header == null) {
            return 0;
        }
        if (dy > touchSlop && refreshListener != null && !canContentScroll(-1)) {
            return 1;
        }
        if (dy < -touchSlop && loadmoreListener != null && enableLoadmore && !canContentScroll(1)) {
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
                    // The header follows the finger one to one, stops at its full height and
                    // counts as ready at half of it. The library damps the pull (drag rate 0.5),
                    // lets it go past the header height, and refreshes on release only once the
                    // full header height is reached.
                    int height = headerHeightPx();
                    showIndicator(header.getView(), (int) Math.min(Math.max(dy, 0), height));
                    header.onPulling(dy >= height / 2f);
                } else if (dragDirection < 0) {
                    int height = footerHeightPx();
                    showIndicator(footer.getView(), (int) Math.min(Math.max(-dy, 0), height));
                    footer.onPulling(-dy >= height / 2f);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (dragDirection > 0) {
                    if (released && dy >= headerHeightPx() / 2f) {
                        startRefresh();
                    } else {
                        header.getView().setVisibility(GONE);
                    }
                } else if (dragDirection < 0) {
                    if (released && -dy >= footerHeightPx() / 2f && canLoadmore()) {
                        startLoadmore();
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

    private void startRefresh() {
        refreshing = true;
        showIndicator(header.getView(), headerHeightPx());
        header.onRefreshing();
        refreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        loading = true;
        showIndicator(footer.getView(), footerHeightPx());
        footer.onLoading();
        loadmoreListener.onLoadmore(this);
    }

    private void showIndicator(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
        view.setVisibility(VISIBLE);
    }

    private int headerHeightPx() {
        return (int) (headerHeightDp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int footerHeightPx() {
        return (int) (footerHeightDp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public SmartRefreshLayout setHeaderHeight(float dp) {
        headerHeightDp = dp;
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterHeight(float dp) {
        footerHeightDp = dp;
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        primaryColors = colors;
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        if (footer != null) {
            footer.setPrimaryColors(colors);
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    /** Whether reaching the end of the list loads by itself; off, only an upward pull loads. */
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    /**
     * The stand-in never drags the content past its edges apart from the refresh and load-more
     * pulls, which is what false (the only value the app passes) asks for.
     */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enable) {
        return this;
    }

    /** The stand-in never bounces the content at its edges; see setEnableOverScrollDrag. */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        if (refreshing) {
            refreshing = false;
            // The header is hidden at once, with no closing animation, while the library keeps the
            // finished state shown for a moment and then slides the header back.
            header.onFinish(success);
            header.getView().setVisibility(GONE);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finishLoadmore(0, success, false);
    }

    /** Ends loading after the delay (ms); noMoreData also marks everything as loaded. */
    public SmartRefreshLayout finishLoadmore(int delayed, final boolean success, final boolean noMoreData) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    loading = false;
                    footer.onFinish(success);
                    footer.getView().setVisibility(GONE);
                }
                if (noMoreData) {
                    setLoadmoreFinished(true);
                }
            }
        };
        if (delayed > 0) {
            handler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        if (footer != null) {
            footer.setLoadmoreFinished(finished);
        }
        return this;
    }

    public SmartRefreshLayout resetNoMoreData() {
        return setLoadmoreFinished(false);
    }
}
