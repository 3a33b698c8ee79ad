/*
 * A RecyclerView with header views (through its PullToLoadAdapter) that refreshes when the user
 * pulls it down at its top: the listener is told, and the caller ends the refresh with
 * completeRefreshDelayed, which runs the caller's step after the delay.
 */
package com.cyvonex.widget.pulltorefresh.PullToRefresh;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.widget.pulltorefresh.PullToLoad.PullToLoadAdapter;

import refresh.RefreshHeaderCreator;

public class PullToRefreshRecyclerView extends RecyclerView {
    /** How far, in pixels, a pull at the top must go down to start a refresh. */
    private static final int PULL_DISTANCE = 150;

    private boolean refreshEnable = true;
    private RefreshHeaderCreator refreshViewCreator;
    private OnRefreshListener onRefreshListener;
    private float downY = -1;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setRefreshViewCreator(RefreshHeaderCreator creator) {
        refreshViewCreator = creator;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void addHeaderView(View view) {
        ((PullToLoadAdapter<?>) getAdapter()).addHeaderView(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = canScrollVertically(-1) ? -1 : e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && downY >= 0) {
            if (e.getY() - downY > PULL_DISTANCE) {
                startRefreshing();
            }
            downY = -1;
        }
        return super.onTouchEvent(e);
    }

    private void startRefreshing() {
        if (refreshEnable && onRefreshListener != null) {
            onRefreshListener.onStartRefreshing();
        }
    }

    public void completeRefreshDelayed(Activity activity, int delayMillis, Runnable then) {
        postDelayed(then, delayMillis);
    }
}
