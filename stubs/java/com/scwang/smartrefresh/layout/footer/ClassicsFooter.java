/**
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves:
 * the classic footer, a row with a small spinner and a text ("上拉加载更多", "释放立即加载",
 * "正在加载...", or REFRESH_FOOTER_ALLLOADED once there is no more data).
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Shows a 20 dp spinner and a 15 sp grey text that follow the pull, loading and result callbacks;
 * once setLoadmoreFinished(true) is called, the all-loaded text stays through pulls and finishes.
 * It has no arrow icon and only hands attrs to LinearLayout, unlike the library's ClassicsFooter,
 * which reads its srl XML attributes for colours and sizes.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    /** Text shown when everything has been loaded; apps may replace it. */
    public static String REFRESH_FOOTER_ALLLOADED = "全部加载完成";

    private static final String TEXT_PULL = "上拉加载更多";
    private static final String TEXT_RELEASE = "释放立即加载";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_FINISH = "加载完成";
    private static final String TEXT_FAILED = "加载失败";

    private final ProgressBar progressView;
    private final TextView titleText;
    private boolean loadmoreFinished;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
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

    /** Size of the spinner, in dp. */
    public ClassicsFooter setDrawableSize(float dp) {
        int size = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        LayoutParams params = (LayoutParams) progressView.getLayoutParams();
        params.width = size;
        params.height = size;
        progressView.setLayoutParams(params);
        return this;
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
    public void onPulling(boolean releaseToLoad) {
        progressView.setVisibility(GONE);
        if (loadmoreFinished) {
            titleText.setText(REFRESH_FOOTER_ALLLOADED);
        } else {
            titleText.setText(releaseToLoad ? TEXT_RELEASE : TEXT_PULL);
        }
    }

    @Override
    public void onLoading() {
        progressView.setVisibility(VISIBLE);
        titleText.setText(TEXT_LOADING);
    }

    @Override
    public void onFinish(boolean success) {
        progressView.setVisibility(GONE);
        if (!loadmoreFinished) {
            titleText.setText(success ? TEXT_FINISH : TEXT_FAILED);
        }
    }

    @Override
    public void setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        progressView.setVisibility(GONE);
        titleText.setText(finished ? REFRESH_FOOTER_ALLLOADED : TEXT_PULL);
    }
}
