/*
 * Draws a divider after every list item but the last. getItemOffsets reserves dividerSize pixels
 * below or to the right of each item, and onDraw paints a rectangle in the paint's colour into
 * that gap. Both methods skip the same items, so the reserved space and the painted lines stay in
 * step.
 */
package com.norsalia.dispatch.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider line of one colour and thickness between the items of a list: below each item in a
 * vertical list, to its right in a horizontal one (LinearLayoutManager.VERTICAL/HORIZONTAL). The
 * last item gets none.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int dividerSize;
    private final Paint paint;

    /**
     * px is the divider thickness in pixels; any orientation other than HORIZONTAL is treated as
     * vertical.
     */
    public ItemDecoration(int orientation, @ColorInt int color, int px) {
        this.orientation = orientation;
        this.dividerSize = px;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as one being removed during an animation, and the
        // adapter's last item get no gap.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, dividerSize, 0);
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }

    /**
     * onDraw paints beneath the children, into the gaps that getItemOffsets left.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // The divider starts after the child's right edge plus its right margin and spans
                // the parent's height inside its padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerSize,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            } else {
                // For example, a child whose bottom is at 100, with a 4 px margin and a 2 px
                // divider, gets a rectangle from y 104 to 106, as wide as the parent inside its
                // padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + dividerSize, paint);
            }
        }
    }
}
