/*
 * Row holder of the simple adapters: the inflated row view, its child views by id, a text
 * setter and a shown/gone switch.
 */
package com.cyvonex.widget.pulltorefresh.SimpleAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /** A holder of a new row inflated from the layout into the parent. */
    public static ViewHolder create(Context context, ViewGroup parent, int layoutId) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public View getItemView() {
        return itemView;
    }

    public View getConvertView() {
        return itemView;
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
