/*
 * A list adapter whose rows come from a layout per view type: getLayoutId names the layout for a
 * type, and convert binds an item to its inflated row.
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

    public MultiTypeAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void convert(ViewHolder holder, int position, Object item);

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
