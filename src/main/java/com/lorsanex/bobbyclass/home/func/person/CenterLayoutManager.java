/*
 * Scrolls a RecyclerView so the target item ends up centered: smoothScrollToPosition hands the
 * position to a CenterSmoothScroller, which aligns the item's midpoint with the list's midpoint at
 * a pace set by screen density.
 */
package com.lorsanex.bobbyclass.home.func.person;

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
        // A new scroller is built for every call and the state argument is not used.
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
            // snapPreference is ignored. For example, box 0..1000 and view 700..900 give 500 - 800
            // = -300, moving the view back 300 px to the center. The halves truncate toward zero.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public float calculateSpeedPerPixel  (DisplayMetrics displayMetrics) {
            // Time per pixel shrinks as density grows: at 400 dpi each pixel takes 0.25 ms.
            return 100f / displayMetrics.densityDpi;
        }
    }
}
