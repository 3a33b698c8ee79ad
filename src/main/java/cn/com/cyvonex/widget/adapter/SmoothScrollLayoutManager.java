/*
 * Linear layout manager whose smooth scrolls all go through one TopLinearSmoothScroller, created
 * in the constructor and given a new target for each call.
 */
package cn.com.cyvonex.widget.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {

    private TopLinearSmoothScroller scroller;

    public SmoothScrollLayoutManager(Context context) {
        // Defaults to a vertical layout that is not reversed.
        this(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The same scroller instance is reused, so its target is reset before each start.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        scroller = new TopLinearSmoothScroller(context);
    }
}
