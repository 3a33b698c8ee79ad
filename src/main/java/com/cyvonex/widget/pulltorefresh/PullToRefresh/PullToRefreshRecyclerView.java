/*
 * A RecyclerView whose adapter is a PullToLoadAdapter: addHeaderView puts a view above the rows;
 * setRefreshEnable says whether a pull down may refresh (the all-courses screen turns it off).
 */
package com.cyvonex.widget.pulltorefresh.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.widget.pulltorefresh.PullToLoad.PullToLoadAdapter;

public class PullToRefreshRecyclerView extends RecyclerView {
    private boolean refreshEnable = true;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void addHeaderView(View view) {
        ((PullToLoadAdapter<?>) getAdapter()).addHeaderView(view);
    }
}
