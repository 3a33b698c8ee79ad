/*
 * The studying tab's pull-to-refresh list, rows one under the other: the adapter it is given is
 * wrapped so that header and footer views (the banner, the title, the parent centre) sit around
 * its rows.
 */
package com.cyvonex.vipdodo.study.controler.studing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvonex.widget.pulltorefresh.PullToLoad.PullToLoadAdapter;
import com.cyvonex.widget.pulltorefresh.PullToRefresh.PullToRefreshRecyclerView;

public class CourseRecyclerView extends PullToRefreshRecyclerView {

    public CourseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter instanceof PullToLoadAdapter ? adapter : new PullToLoadAdapter<>(getContext(), adapter));
    }

    public void addFooterView(View view) {
        ((PullToLoadAdapter<?>) getAdapter()).addFooterView(view);
    }

    public void removeFooterView(View view) {
        ((PullToLoadAdapter<?>) getAdapter()).removeFooterView(view);
    }
}
