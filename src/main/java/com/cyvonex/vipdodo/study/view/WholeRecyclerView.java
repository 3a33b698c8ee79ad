/*
 * A list inside another list: it is measured to its whole content height, so the outer list
 * scrolls it as one piece.
 */
package com.cyvonex.vipdodo.study.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class WholeRecyclerView extends RecyclerView {

    public WholeRecyclerView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
