/*
 * Told when the user pulls a PullToRefreshRecyclerView down at its top to refresh it.
 */
package com.cyvonex.widget.pulltorefresh.PullToRefresh;

public interface OnRefreshListener {
    void onStartRefreshing();
}
