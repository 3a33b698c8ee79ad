/*
 * RecyclerView adapter over a list of entries: each view holder is a CommonRecyHolder around the
 * ItemHolder that createItemHolder gives for the row's type, and binding passes the entry and its
 * position on to it. ItemHolders report item clicks through onItemClickListener.
 */
package cn.com.cyvonex.baseappfk.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecvAdapter<T> extends RecyclerView.Adapter<CommonRecyHolder<T>> {
    public Context mContext;
    public OnItemClickListener onItemClickListener;
    private final List<T> mData = new ArrayList<>();

    public BaseRecvAdapter(Context context) {
        this.mContext = context;
    }

    public abstract ItemHolder createItemHolder(int itemType);

    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public CommonRecyHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonRecyHolder<T>(parent, createItemHolder(viewType), this);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonRecyHolder<T> holder, int position) {
        holder.bindView(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, Object o, int position);
    }
}
