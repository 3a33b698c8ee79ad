/*
 * Supplies a RecyclerView with a fixed run of identical background items. Each item shows one
 * shared network image when a URL is set, or a default view when it is not. onCreateViewHolder
 * always returns a HomeBgItemViewHolder, which is a HomeBgViewHolder, so onBindViewHolder's type
 * check passes. setImageUrl only stores the URL, so items already bound keep what they show until
 * they are bound again.
 */
package com.lorsanex.bobbyclass.home.func.newHome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.adapter.BaseViewHolder;
import cn.com.cyvonex.widget.utils.DeviceUtil;
import cn.com.cyvonex.widget.view.VkSimpleDraweeView;

import com.facebook.imagepipeline.common.ResizeOptions;

public class HomeBgAdapter extends RecyclerView.Adapter {

    public final Context context;
    public String imageUrl;
    public final int screenHeight;
    public final int bgWidth;
    /**
     * Every position binds the same content, so this count only sets how far the list can scroll.
     */
    public static final int count = 1000;

    public HomeBgAdapter(Context context) {
        this.context = context;
        // Measured once here; later screen changes do not update the decode size.
        screenHeight = DeviceUtil.getRealScreenHeight(context);
        bgWidth = context.getResources().getDimensionPixelOffset(R.dimen.home_bg_width);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeBgViewHolder) {
            HomeBgViewHolder viewHolder = (HomeBgViewHolder) holder;
            // Both null and "" count as no URL, so the default view is shown.
            if (TextUtils.isEmpty(imageUrl)) {
                viewHolder.netImageView.setVisibility(View.GONE);
                viewHolder.defaultView.setVisibility(View.VISIBLE);
            } else {
                // Decodes at the background width by the full screen height rather than at the
                // view's own size.
                viewHolder.netImageView.setImageWithSize(imageUrl, new ResizeOptions(bgWidth, screenHeight, 10240));
                viewHolder.netImageView.setVisibility(View.VISIBLE);
                viewHolder.defaultView.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_bg_item, parent, false);
        return new HomeBgItemViewHolder(this, itemView);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public class HomeBgViewHolder extends BaseViewHolder {

        public View defaultView;
        public VkSimpleDraweeView netImageView;

        public HomeBgViewHolder(View itemView) {
            super(itemView);
            // Both child views are looked up once per holder and reused on every bind.
            defaultView = getView(R.id.home_bg_scroll_default);
            netImageView = (VkSimpleDraweeView) getView(R.id.home_bg_scroll_net);
        }
    }
}
