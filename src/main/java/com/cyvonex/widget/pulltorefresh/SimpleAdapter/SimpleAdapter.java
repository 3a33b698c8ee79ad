/*
 * A list adapter whose rows all come from one layout: each row is bound by convert with its
 * holder and item of data, which a subclass may replace.
 */
package com.cyvonex.widget.pulltorefresh.SimpleAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SimpleAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected final Context context;
    protected List<T> data;
    private final int layoutId;

    public SimpleAdapter(Context context, List<T> mDatas, int layoutId) {
        this.context = context;
        this.data = mDatas;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
