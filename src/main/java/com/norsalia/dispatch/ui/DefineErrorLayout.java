/*
 * Overlays a target view with one of three state views (empty, loading, error) stacked in a
 * FrameLayout. Their layouts come from the emptyView, errorView and loadingView attributes or fall
 * back to defaults; all are centered, wrap their content and start hidden. Each show method hides
 * all three through setGone, then shows one of them and hides the view given to bindView.
 * showSuccess instead shows that bound view and leaves the overlays hidden. With no bound view,
 * the show methods only switch the overlays.
 */
package com.norsalia.dispatch.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.norsalia.dispatch.R;

/**
 * @des 定义一个错误的逻辑布局
 */
public class DefineErrorLayout extends FrameLayout {
    private View mLoadingView;
    private View mEmptyView;
    private Button mBtnReset;
    private View mErrorView;
    private View mBindView;
    private Context mContext;

    public DefineErrorLayout(Context context) {
        this(context, null);
    }

    public DefineErrorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceAsColor")
    public DefineErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DefineErrorLayout, 0, 0);
        int emptyViewId = ta.getResourceId(R.styleable.DefineErrorLayout_emptyView, R.layout.view_empty); // 加载数据为空时执行的layout
        int errorViewId = ta.getResourceId(R.styleable.DefineErrorLayout_errorView, R.layout.view_network_error); // 错误的layout
        int loadViewId = ta.getResourceId(R.styleable.DefineErrorLayout_loadingView, R.layout.dialog_loading); // 加载动画的layout
        ta.recycle();

        // 初始化空数据布局
        mEmptyView = View.inflate(context, emptyViewId, null);
        addView(mEmptyView, params);

        // 初始化加载层
        mLoadingView = View.inflate(context, loadViewId, null);
        addView(mLoadingView, params);

        // 初始化错误布局
        mErrorView = View.inflate(context, errorViewId, null);
        // A custom error layout needs a Button with id reload_btn, or setOnButtonClick has no
        // button to attach to.
        mBtnReset = (Button) mErrorView.findViewById(R.id.reload_btn);
        addView(mErrorView, params);

        setGone();
    }

    /**
     * 绑定目标view，一般是你的主要布局
     *
     * @param bindView 需要绑定的view
     */
    public void bindView(View bindView) {
        // 这里这要绑定一个，多了也没有什么用
        this.mBindView = bindView;
    }

    /**
     * 显示为空的布局
     */
    public void showEmpty() {
        if (null != mBindView) {
            mBindView.setVisibility(GONE);
        }
        // Hiding all overlays first keeps at most one of them visible.
        setGone();
        mEmptyView.setVisibility(VISIBLE);
    }

    /**
     * 显示错误的布局
     */
    public void showError() {
        if (null != mBindView) {
            mBindView.setVisibility(GONE);
        }
        setGone();
        mErrorView.setVisibility(VISIBLE);
    }

    /**
     * 显示加载中的布局
     */
    public void showLoading() {
        if (null != mBindView) {
            mBindView.setVisibility(GONE);
        }
        setGone();
        mLoadingView.setVisibility(VISIBLE);
    }

    /**
     * 为错误布局的按钮设置点击事件
     * @param listener
     */
    public void setOnButtonClick(OnClickListener listener) {
        mBtnReset.setOnClickListener(listener);
    }

    /**
     * 隐藏所有的布局
     */
    private void setGone() {
        mEmptyView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
    }

    /**
     * 显示绑定的布局
     */
    public void showSuccess() {
        if (null != mBindView) {
            mBindView.setVisibility(View.VISIBLE);
        }
        setGone();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // While the bound view is visible, vertical scroll checks are answered by it, so a parent
        // learns whether the content itself can scroll further. Otherwise FrameLayout's own answer
        // is used.
        if (null != mBindView && mBindView.getVisibility() == VISIBLE) {
            return mBindView.canScrollVertically(direction);
        }
        return super.canScrollVertically(direction);
    }

}
