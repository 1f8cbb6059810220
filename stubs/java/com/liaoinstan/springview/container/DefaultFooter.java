/**
 * Stand-in for SpringView (com.liaoinstan.springview), which no registry serves: the default
 * footer shown below the content when pulled up at its end, the header's row with the load-more
 * texts ("上拉加载更多", "松开加载更多", "正在加载").
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.util.AttributeSet;

public class DefaultFooter extends DefaultHeader {

    public DefaultFooter(Context context) {
        this(context, null);
    }

    public DefaultFooter(Context context, AttributeSet attrs) {
        super(context, attrs, "上拉加载更多", "松开加载更多", "正在加载");
    }
}
