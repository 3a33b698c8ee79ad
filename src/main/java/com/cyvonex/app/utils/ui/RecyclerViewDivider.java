/*
 * Spacing for a RecyclerView list: a divider gap between rows in the list's orientation, extra
 * padding before the first and after the last row, and side offsets for every row. The divider is
 * drawn in the given colour when it has a size.
 */
package com.cyvonex.app.utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reserves space around each row in getItemOffsets and paints the gaps in onDraw. getItemOffsets
 * gives every row a dividerSize gap after it, except the last row, which gets bottomPadding
 * instead; the first row also gets topPadding before it. onDraw fills only the divider gaps, so
 * the two methods must agree on which row is last. The start and end offsets run across the scroll
 * axis: left and right for a vertical list, top and bottom for a horizontal one.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dividerSize;
    private int topPadding;
    private int bottomPadding;
    private int startOffset;
    private int endOffset;

    public RecyclerViewDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        paint.setColor(dividerColor);
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    public void setOffsets(int startOffset, int endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // A view being removed can report RecyclerView.NO_POSITION (-1); it is then neither first
        // nor last and gets a divider gap.
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        int before = position == 0 ? topPadding : 0;
        // Example with 3 rows, topPadding 10, bottomPadding 20 and dividerSize 2: row 0 gets 10
        // before and 2 after, row 1 gets 0 and 2, row 2 gets 0 and 20. A single row is both first
        // and last, so it gets 10 and 20.
        int after = position == last ? bottomPadding : dividerSize;
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(startOffset, before, endOffset, after);
        } else {
            outRect.set(before, startOffset, after, endOffset);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A zero or negative size reserves no gap (offsets still apply), so there is nothing to
        // paint.
        if (dividerSize <= 0) {
            return;
        }
        int last = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The last row's trailing space is bottomPadding, not a divider, so no bar is drawn
            // there.
            if (parent.getChildAdapterPosition(child) == last) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                // The bar starts at the child's bottom edge and is dividerSize tall, which fills
                // exactly the gap that getItemOffsets reserved after it.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerSize, paint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerSize, child.getBottom(), paint);
            }
        }
    }
}
