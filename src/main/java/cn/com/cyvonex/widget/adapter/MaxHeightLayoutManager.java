/*
 * Linear layout manager that caps the measured height of its RecyclerView.
 */
package cn.com.cyvonex.widget.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * @desc PopupWindow 在做Piker高度控制
 */
public class MaxHeightLayoutManager extends LinearLayoutManager {

    private int maxHeight;

    public MaxHeightLayoutManager(Context context,int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        // The incoming height spec is dropped and replaced by AT_MOST maxHeight. For example, 20
        // rows of 50px with a maxHeight of 400 measure 400px, while 3 rows measure 150px.
        super.setMeasuredDimension(childrenBounds, wSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
    }
}
