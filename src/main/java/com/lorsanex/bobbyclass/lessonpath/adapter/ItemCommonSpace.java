/*
 * Adds spacing around RecyclerView items along either axis: edgeSpace before the first item and
 * after the last, and gapSpace between neighbours.
 */
package com.lorsanex.bobbyclass.lessonpath.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemCommonSpace extends RecyclerView.ItemDecoration {

    public int edgeSpace;
    public int gapSpace;
    public boolean vertical;

    /**
     * Leaves vertical false, so the spacing runs horizontally.
     */
    public ItemCommonSpace(int edgeSpace, int gapSpace) {
        this.edgeSpace = edgeSpace;
        this.gapSpace = gapSpace;
    }

    public ItemCommonSpace(int edgeSpace, int gapSpace, boolean vertical) {
        this.edgeSpace = edgeSpace;
        this.gapSpace = gapSpace;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemTotalCount = parent.getAdapter().getItemCount();
        int index = 0;

        if (vertical) {
            // A view whose adapter position is unknown (-1) is neither first nor last here, so it
            // takes the gap branch.
            index = parent.getChildAdapterPosition(view);
            // With an edge of 16, a gap of 8 and three items, the tops are 16, 8 and 8, and only
            // the last item gets a bottom of 16.
            if (index == 0) outRect.top = edgeSpace;
            else outRect.top = gapSpace;

            if (index == itemTotalCount - 1) outRect.bottom = edgeSpace;
            else outRect.bottom = 0;
        } else {
            index = parent.getChildAdapterPosition(view);
            // The same example laid out horizontally gives lefts of 16, 0 and 0 and rights of 8, 8
            // and 16; a single item gets both edges.
            if (index == 0) outRect.left = edgeSpace;
            else outRect.left = 0;

            if (index == itemTotalCount - 1) outRect.right = edgeSpace;
            else outRect.right = gapSpace;
        }

    }
}
