/*
 * The extension videos in a row under the player: a locked entry shows the lock placeholder, a seen
 * one is dimmed; a tap goes to the listener with the position.
 */
package com.lorsanex.bobbyclass.home.func.expand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.homepage.R;

import com.lorsanex.bobbyclass.home.func.expand.bean.ExpandBean;

import java.util.List;

public class ExpandVideoAdapter extends RecyclerView.Adapter<ExpandVideoAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final Context context;
    /**
     * The caller's list is kept by reference, not copied. Changes to it appear once the caller
     * notifies the adapter.
     */
    public final List<ExpandBean> beans;
    /**
     * While no listener is set, taps on items do nothing.
     */
    public OnItemClickListener onItemClickListener;

    public ExpandVideoAdapter(Context context, List<ExpandBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Subclasses override this to use another cell (ExpandMoreVideoAdapter uses the larger grid
     * cell); the binding stays the same.
     */
    protected int itemLayout() {
        return R.layout.item_expand_video;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, because RecyclerView attaches the
        // view itself.
        return new Holder(LayoutInflater.from(context).inflate(itemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ExpandBean bean = beans.get(position);
        // The picture comes only from lockedFlag: the lock drawable or the common cover. No image
        // is loaded from videoUrl here.
        holder.cover.setImageResource(bean.lockedFlag ? R.drawable.expand_video_locked : R.drawable.expand_video_cover);
        // Seen entries are dimmed to 0.6 opacity. This does not depend on lockedFlag, so a locked
        // entry can be dimmed too.
        holder.itemView.setAlpha(bean.hasSeen ? 0.6f : 1f);
        // A new click listener replaces the old one on each bind, so a recycled view never keeps a
        // previous row's handler.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when the tap happens, not when the row was bound, so it
                // reflects later moves. It is RecyclerView.NO_POSITION (-1) if the item was
                // removed before layout.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView cover;

        public Holder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.expand_video_cover);
        }
    }
}
