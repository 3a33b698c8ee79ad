/*
 * Attaches a layout manager and an adapter to a RecyclerView in one call, for horizontal, vertical
 * or grid lists.
 */
package cn.com.cyvonex.baseappfk.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CommentUils {

    /**
     * Horizontal lists keep up to 200 off-screen item views ready to reuse without rebinding, and
     * prefetch 8 items when this list is nested inside another scrolling RecyclerView.
     */
    public static void setHorizonManager(Context context, RecyclerView recycleview, RecyclerView.Adapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setInitialPrefetchItemCount(8);
        recycleview.setItemViewCacheSize(200);
        recycleview.setLayoutManager(layoutManager);
        recycleview.setAdapter(adapter);
    }

    public static void setVerticalManager(Context context, RecyclerView recycleview, RecyclerView.Adapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(layoutManager);
        recycleview.setAdapter(adapter);
    }

    /**
     * spanCount sets the number of columns, since GridLayoutManager scrolls vertically by default.
     */
    public static void setGridManager(Context context, RecyclerView recycleview, RecyclerView.Adapter adapter, int spanCount) {
        recycleview.setLayoutManager(new GridLayoutManager(context, spanCount));
        recycleview.setAdapter(adapter);
    }
}
