/*
 * The list of one parent-centre tab page. isLoadRecyclerViewVisiable tells whether it is shown (a
 * View visibility), so the page list and not the outer list takes the touches over it.
 */
package com.cyvonex.vipdodo.study.parentcenter.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ChildRecyclerView extends RecyclerView {

    public ChildRecyclerView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public int isLoadRecyclerViewVisiable() {
        return getVisibility();
    }
}
