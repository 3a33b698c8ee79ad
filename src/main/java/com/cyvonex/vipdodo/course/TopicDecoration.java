/*
 * Adds spacing around grid items whose view type is 2 and none around any other item.
 * getItemOffsets reads the item's view type and the adapter's count. For type-2 items it uses
 * getSpanIndex to find the item's column from the GridLayoutManager's span sizes, then sets the
 * bottom and side offsets.
 */
package com.cyvonex.vipdodo.course;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtils2;

public class TopicDecoration extends RecyclerView.ItemDecoration {

    public final Context context;

    public TopicDecoration(Context context) {
        this.context = context;
    }

    // Column of the item at the given position within its grid row
    public final int getSpanIndex(int position, GridLayoutManager.SpanSizeLookup lookup, int spanCount) {
        // Walks every earlier position, adding its span size and wrapping to 0 when a row fills
        // exactly. For example, with 3 columns and all sizes 1, position 4 runs 1, 2, 3→0, 1 and
        // returns 1. The cost grows linearly with position.
        int span = 0;
        for (int i = 0; i < position; i++) {
            span += lookup.getSpanSize(i);
            if (span == spanCount) {
                span = 0;
            }
        }
        return span % spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int viewType = adapter.getItemViewType(position);
        int itemCount = adapter.getItemCount();
        if (viewType == 2) {
            // The cast requires the RecyclerView to use a GridLayoutManager; any other manager
            // throws ClassCastException here.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            if (gridLayoutManager != null) {
                int spanCount = gridLayoutManager.getSpanCount();
                int spanIndex = getSpanIndex(position, gridLayoutManager.getSpanSizeLookup(), spanCount);
                // The last item gets 50 dp of bottom space and every other item 14 dp, so the end
                // of the grid has extra room.
                if (position == itemCount - 1) {
                    outRect.bottom = DensityUtils2.dp2px(context, 50f);
                } else {
                    outRect.bottom = DensityUtils2.dp2px(context, 14f);
                }
                // Every column currently gets 6 dp on both sides.
                if (spanIndex == 0) {
                    outRect.left = DensityUtils2.dp2px(context, 6);
                    outRect.right = DensityUtils2.dp2px(context, 6);
                } else if (spanIndex == 1) {
                    outRect.left = DensityUtils2.dp2px(context, 6);
                    outRect.right = DensityUtils2.dp2px(context, 6);
                } else {
                    outRect.left = DensityUtils2.dp2px(context, 6);
                    outRect.right = DensityUtils2.dp2px(context, 6);
                }
            }
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
