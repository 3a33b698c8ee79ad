/*
 * The discovering tab's grid of entries, four a row: each shows its icon and title, and a tap
 * opens its link.
 */
package com.cyvonex.vipdodo.study.controler.discovering.grid;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvonex.app.study.R;

import java.util.List;

import router.RouterHelper2;

public class GridLayout extends LinearLayout {
    private static final int COLUMNS = 4;
    /**
     * The platform GridLayout is named in full because this class is also called GridLayout.
     */
    private final android.widget.GridLayout content;

    public GridLayout(Context context) {
        super(context);
        content = new android.widget.GridLayout(context);
        content.setColumnCount(COLUMNS);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * This hides or shows only the inner grid; this layout's own visibility is left as it is.
     */
    public void setContentVisibility(int visibility) {
        content.setVisibility(visibility);
    }

    /**
     * Every call removes all cells and builds them again from the list, which must be non-null.
     */
    public void setData(List<GridItemData> list) {
        content.removeAllViews();
        for (GridItemData item : list) {
            View cell = LayoutInflater.from(getContext()).inflate(R.layout.m_study_grid_item, content, false);
            Glide.with(getContext()).load(item.icon).into((ImageView) cell.findViewById(R.id.grid_icon));
            ((TextView) cell.findViewById(R.id.grid_title)).setText(item.title);
            cell.setOnClickListener(v -> {
                // A null or empty link makes the tap do nothing.
                if (!TextUtils.isEmpty(item.link)) {
                    RouterHelper2.getInstance().build(item.link).navigation(v.getContext());
                }
            });
            // Weight 1 on the column spec with a width of 0 lets the four columns share the width
            // equally. For example, six entries give a first row of four and a second row of two,
            // and all six cells are a quarter of the width.
            android.widget.GridLayout.LayoutParams params = new android.widget.GridLayout.LayoutParams(
                    android.widget.GridLayout.spec(android.widget.GridLayout.UNDEFINED, 1f),
                    android.widget.GridLayout.spec(android.widget.GridLayout.UNDEFINED, 1f));
            params.width = 0;
            content.addView(cell, params);
        }
    }
}
