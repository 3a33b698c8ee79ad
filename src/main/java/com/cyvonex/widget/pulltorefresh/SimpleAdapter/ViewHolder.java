/*
 * Row holder of MultiTypeAdapter: the inflated row view.
 */
package com.cyvonex.widget.pulltorefresh.SimpleAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
