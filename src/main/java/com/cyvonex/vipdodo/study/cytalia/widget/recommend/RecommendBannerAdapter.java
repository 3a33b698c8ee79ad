/*
 * Supplies RecommendBannerLayout's pager with one picture page per ad, repeating the list over a
 * large page count so the pager can scroll around it; a tap reports the ad and its real index to
 * the optional OnItemClickListener.
 */
package com.cyvonex.vipdodo.study.cytalia.widget.recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.study.cytalia.model.TabInfo;

import java.util.ArrayList;
import java.util.List;

public class RecommendBannerAdapter extends PagerAdapter {
    /**
     * The multiplier for endless scrolling: with 3 ads the pager gets 30000 pages.
     */
    private static final int COUNT = 10000;
    /**
     * setData copies the given ads into this list; a null argument throws at addAll.
     */
    private final List<TabInfo.LeftAd> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setData(List<TabInfo.LeftAd> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With zero or one ad no repetition is done, so a single picture cannot be swiped onto
        // copies of itself.
        return items.size() <= 1 ? items.size() : items.size() * COUNT;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and rebuild every live page on notifyDataSetChanged,
        // so new data replaces pictures already shown.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Maps the pager position to the ad: with 3 ads page 10001 gives 10001 % 3 = 2. The pager
        // asks for pages only when getCount is above zero, so items is not empty here.
        int pos = position % items.size();
        TabInfo.LeftAd item = items.get(pos);
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.m_study_layout_study_center_item_banner, container, false);
        ImageView imageView = itemView.findViewById(R.id.img_banner);
        Glide.with(container.getContext()).load(item.image).into(imageView);
        imageView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // pos is the real ad index, not the pager position.
                onItemClickListener.onItemClick(item, pos);
            }
        });
        // The adapter must add the page itself; the view is also returned as the key that
        // isViewFromObject matches.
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

    /**
     * May be null, and then taps are ignored; the field is read at tap time, so a listener set
     * later also serves pages already built.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(TabInfo.LeftAd item, int position);
    }
}
