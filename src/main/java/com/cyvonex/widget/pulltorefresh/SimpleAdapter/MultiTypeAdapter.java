/*
 * A list adapter whose rows come from a layout per view type: getLayoutId names the layout for a
 * type, and convert binds an item to its inflated row; unless overridden, convert hands the row,
 * the item's view type and the item to onBindItem. items and list are the same backing list.
 */
package com.cyvonex.widget.pulltorefresh.SimpleAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class MultiTypeAdapter extends RecyclerView.Adapter<ViewHolder> {
    protected final Context context;
    protected final List<Object> items;
    protected final List<Object> list;

    public MultiTypeAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        this.list = items;
    }

    public abstract int getLayoutId(int viewType);

    public void convert(ViewHolder holder, int position, Object item) {
        onBindItem(holder, getItemViewType(position), item);
    }

    public void onBindItem(ViewHolder holder, int viewType, Object item) {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
