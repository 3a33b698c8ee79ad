/*
 * Forwards each horizontal scroll delta of a RecyclerView to HomeBgScroll.scrollBg, so a
 * background can follow the list. Vertical deltas and state changes only reach the base class.
 */
package com.lorsanex.bobbyclass.home.func.newHome.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsanex.bobbyclass.home.func.home.bean.HomeBgScroll;

public class HomeBackScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        HomeBgScroll.scrollBg(dx);
    }
}
