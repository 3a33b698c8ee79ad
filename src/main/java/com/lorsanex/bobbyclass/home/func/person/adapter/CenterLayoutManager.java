/*
 * Makes smooth scrolls stop with the target item centered: smoothScrollToPosition starts a
 * CenterSmoothScroller, whose calculateDtToFit measures the offset between the item's midpoint and
 * the list's midpoint.
 */
package com.lorsanex.bobbyclass.home.func.person.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Each call creates its own scroller for the given position, and the RecyclerView.State
        // argument is ignored.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // The result is box center minus view center, whatever snapPreference asks for. Box
            // 0..600 with view 100..200 gives 300 - 150 = 150, so the view is pushed forward by
            // 150 px.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public float calculateSpeedPerPixel  (DisplayMetrics displayMetrics) {
            // Milliseconds per pixel fall with higher density: 200 dpi gives 0.5, 400 dpi gives
            // 0.25.
            return 100f / displayMetrics.densityDpi;
        }
    }
}
