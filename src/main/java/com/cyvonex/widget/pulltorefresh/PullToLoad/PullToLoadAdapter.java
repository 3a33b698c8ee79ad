/*
 * Wraps a list adapter and puts header views above its rows and footer views below them
 * (PullToRefreshRecyclerView and its subclasses add them): the first positions are the headers in
 * the order added, then the wrapped adapter's rows, then the footers. Each added view gets a view
 * type of its own, so a removed view's holder is never reused for another.
 */
package com.cyvonex.widget.pulltorefresh.PullToLoad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PullToLoadAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final T inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /**
     * types and views hold the same pairs in both directions: view to type for getItemViewType,
     * and type to view for onCreateViewHolder. Entries are never removed, so a view added again
     * keeps its first type.
     */
    private final Map<View, Integer> types = new HashMap<>();
    private final Map<Integer, View> views = new HashMap<>();
    /**
     * Header and footer types count up from Integer.MIN_VALUE / 2. onCreateViewHolder looks a type
     * up in views before asking the wrapped adapter, so the wrapped adapter's own view types must
     * stay outside this range.
     */
    private int nextType = Integer.MIN_VALUE / 2;

    public PullToLoadAdapter(Context context, T inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            // The wrapped adapter's row changes are passed on below the headers.
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(headers.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(headers.size() + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(headers.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(headers.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move shifts both ends by the header count: with 2 headers, a move of inner row
                // 1 to row 4 is reported as position 3 to position 6.
                notifyItemMoved(headers.size() + fromPosition, headers.size() + toPosition);
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(typed(view));
        // The new header is the last header, so it sits at headers.size() - 1, ahead of every row.
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooterView(View view) {
        footers.add(typed(view));
        // The count is taken after the add, so getItemCount() - 1 is the new footer's position at
        // the very end.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooterView(View view) {
        int index = footers.indexOf(view);
        if (index >= 0) {
            footers.remove(index);
            // The footer's position was all headers, then all wrapped rows, then its index among
            // footers: 1 header, 10 rows and index 0 give position 11.
            notifyItemRemoved(headers.size() + inner.getItemCount() + index);
        }
    }

    private View typed(View view) {
        if (!types.containsKey(view)) {
            types.put(view, nextType);
            views.put(nextType++, view);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return types.get(headers.get(position));
        }
        int row = position - headers.size();
        if (row < inner.getItemCount()) {
            return inner.getItemViewType(row);
        }
        return types.get(footers.get(row - inner.getItemCount()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = views.get(viewType);
        if (view != null) {
            // The holder wraps the very view that was added; nothing is inflated for headers or
            // footers.
            return new RecyclerView.ViewHolder(view) { };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only wrapped rows are bound, with the position shifted back past the headers: with 2
        // headers, position 5 is wrapped row 3. Header and footer views arrive ready and are left
        // as they are.
        int row = position - headers.size();
        if (row >= 0 && row < inner.getItemCount()) {
            inner.onBindViewHolder(holder, row);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }
}
