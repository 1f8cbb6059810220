/**
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves:
 * the classic header, a row with a small spinner and a text that follows the pull ("下拉可以刷新",
 * "释放立即刷新", "正在刷新...").
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Shows a 20 dp spinner and a 15 sp grey text that follow the pull, refresh and result callbacks.
 * It has no arrow and no last-update time, and ignores the srl XML attributes in attrs, unlike the
 * library's ClassicsHeader.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private static final String TEXT_PULL = "下拉可以刷新";
    private static final String TEXT_RELEASE = "释放立即刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_FINISH = "刷新完成";
    private static final String TEXT_FAILED = "刷新失败";

    private final ProgressBar progressView;
    private final TextView titleText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (20 * density + 0.5f);
        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        progressView.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = (int) (10 * density + 0.5f);
        addView(progressView, progressParams);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleText.setTextColor(0xff666666);
        titleText.setText(TEXT_PULL);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onPulling(boolean releaseToRefresh) {
        progressView.setVisibility(GONE);
        titleText.setText(releaseToRefresh ? TEXT_RELEASE : TEXT_PULL);
    }

    @Override
    public void onRefreshing() {
        progressView.setVisibility(VISIBLE);
        titleText.setText(TEXT_REFRESHING);
    }

    @Override
    public void onFinish(boolean success) {
        progressView.setVisibility(GONE);
        titleText.setText(success ? TEXT_FINISH : TEXT_FAILED);
    }
}
