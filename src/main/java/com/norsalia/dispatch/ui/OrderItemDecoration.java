/*
 * Gives every RecyclerView item a top inset of the pixel size Tools.dip2px returns for 10.0F, and
 * no other inset, so a gap appears above each row, the first included.
 */
package com.norsalia.dispatch.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norsalia.dispatch.tools.Tools;

/**
 * 首部分隔
 */
public class OrderItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, Tools.dip2px(parent.getContext(), 10.0F), 0, 0);
    }
}
