package com.norsalia.dispatch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout used as the day list container of a history month row.
 */
public class ExpandLinearLayout extends LinearLayout {

    public ExpandLinearLayout(Context context) {
        super(context);
    }

    /**
     * Both the two- and three-argument constructors let the layout be inflated from XML with
     * attributes and a style.
     */
    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
