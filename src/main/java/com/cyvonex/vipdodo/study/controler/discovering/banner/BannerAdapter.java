/*
 * The discovering tab's banner pages, one picture each; a tap reports the banner and its index to
 * the OnItemClickListener.
 */
package com.cyvonex.vipdodo.study.controler.discovering.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cyvonex.app.study.R;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    /**
     * The adapter keeps its own list and setItems copies the caller's entries into it, so later
     * changes to the caller's list reach the pager only through another setItems call.
     */
    private final List<BannerItemModel> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * The list must be non-null; BannerLayout only passes non-empty lists.
     */
    public void setItems(List<BannerItemModel> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * POSITION_NONE makes the ViewPager destroy and re-create every page after
     * notifyDataSetChanged, so pages it already built show the new banners after setItems instead
     * of keeping their old pictures.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BannerItemModel item = items.get(position);
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.m_study_layout_study_center_item_banner, container, false);
        ImageView imageView = itemView.findViewById(R.id.img_banner);
        Glide.with(container.getContext()).load(item.imageUrl).into(imageView);
        // The listener is read at tap time, so one set after the pages exist still gets the tap;
        // item and position are the ones bound when this page was built.
        imageView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item, position);
            }
        });
        // The inflated view is both added to the container and returned as the page key, which
        // isViewFromObject matches by identity and destroyItem removes.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BannerItemModel bannerItemModel, int position);
    }
}
