/*
 * Linear layout manager whose smooth scrolls each go through a TopLinearSmoothScroller, created
 * anew for each call.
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
        // A new scroller instance is used for each call so that a running one is stopped and replaced.
        scroller = new TopLinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        scroller = new TopLinearSmoothScroller(context);
    }
}
