/**
 * Stand-in for SpringView (com.liaoinstan.springview), which no registry serves: the default
 * header shown above the content when pulled down, a row with a small spinner and a text
 * ("下拉刷新", "松开刷新", "正在刷新").
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

public class DefaultHeader extends LinearLayout implements SpringView.DragHander {
    private final String textPull;
    private final String textRelease;
    private final String textRunning;

    private final ProgressBar progressView;
    private final TextView titleText;

    public DefaultHeader(Context context) {
        this(context, null);
    }

    public DefaultHeader(Context context, AttributeSet attrs) {
        this(context, attrs, "下拉刷新", "松开刷新", "正在刷新");
    }

    /** The row with the texts for pulling, for past the limit and for running. */
    protected DefaultHeader(Context context, AttributeSet attrs, String pull, String release, String running) {
        super(context, attrs);
        textPull = pull;
        textRelease = release;
        textRunning = running;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (20 * density + 0.5f);
        // Only a spinner and a title are drawn, while SpringView's own header also shows an arrow
        // that turns as the pull passes its limit.
        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        progressView.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = (int) (10 * density + 0.5f);
        addView(progressView, progressParams);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleText.setTextColor(0xff666666);
        titleText.setText(textPull);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(boolean pastLimit) {
        progressView.setVisibility(GONE);
        titleText.setText(pastLimit ? textRelease : textPull);
    }

    @Override
    public void onStart() {
        progressView.setVisibility(VISIBLE);
        titleText.setText(textRunning);
    }

    @Override
    public void onFinish() {
        progressView.setVisibility(GONE);
        titleText.setText(textPull);
    }
}
