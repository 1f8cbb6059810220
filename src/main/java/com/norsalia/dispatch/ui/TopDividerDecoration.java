/*
 * Gives each RecyclerView item a top offset of Tools.dip2px(context, 10.0F) pixels and zero on the
 * other sides, the same spacing OrderItemDecoration applies.
 */
package com.norsalia.dispatch.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norsalia.dispatch.tools.Tools;

/**
 * 顶部分隔
 */
public class TopDividerDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, Tools.dip2px(parent.getContext(), 10.0F), 0, 0);
    }
}
