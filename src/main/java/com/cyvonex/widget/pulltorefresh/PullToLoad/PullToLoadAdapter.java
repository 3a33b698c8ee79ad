/*
 * Wraps a list adapter and puts header views above its rows (PullToRefreshRecyclerView adds
 * them): the first positions are the headers in the order added, then the wrapped adapter's rows.
 */
package com.cyvonex.widget.pulltorefresh.PullToLoad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PullToLoadAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE / 2;

    private final T inner;
    private final List<View> headers = new ArrayList<>();

    public PullToLoadAdapter(Context context, T inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADER_TYPE_BASE + position;
        }
        return inner.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int header = viewType - HEADER_TYPE_BASE;
        if (header >= 0 && header < headers.size()) {
            return new RecyclerView.ViewHolder(headers.get(header)) { };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }
}
