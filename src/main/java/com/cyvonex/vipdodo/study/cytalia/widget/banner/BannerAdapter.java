/*
 * Supplies a ViewPager with one image page per banner, repeating the list over a very large page
 * count so the pager can scroll around it without end. setBannerList copies the data and forces
 * every page to be rebuilt. instantiateItem folds each virtual position back to a real index,
 * loads the picture and sends clicks through handleItemClick to the optional OnItemClickListener.
 * The page object returned to the pager is the inflated view itself, which destroyItem and
 * isViewFromObject rely on.
 */
package com.cyvonex.vipdodo.study.cytalia.widget.banner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.study.R;
import com.cyvonex.app.uicomponents.utils.ImageLoaderUtils;
import com.cyvonex.vipdodo.course.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    /**
     * A single banner is shown as exactly one page, so it cannot be swiped to repeats of itself.
     */
    public final static int MIN_COUNT = 1;
    /**
     * Multiplier for the virtual page count; with 3 banners getCount returns 30000.
     */
    public final static int COUNT = 10000;
    public final List<BannerBean> mBannerList = new ArrayList<>();

    public OnItemClickListener onItemClickListener;

    /*传入数据*/
    public void setBannerList(List<BannerBean> bannerBeans) {
        mBannerList.clear();
        if (bannerBeans != null && !bannerBeans.isEmpty()) {
            mBannerList.addAll(bannerBeans);
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager discard and re-create every page after
        // notifyDataSetChanged, so changed pictures show at once.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (mBannerList.size() == MIN_COUNT) {
            return MIN_COUNT;
        }
        // An empty list gives 0 pages, so instantiateItem's modulo is never reached with a size of
        // 0.
        return Math.max(mBannerList.size() * COUNT, 0);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the virtual position to a banner index; for example, position 15001 with 3 banners
        // gives index 1.
        int pos = position % mBannerList.size();
        final BannerBean bannerBean = mBannerList.get(pos);
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.m_study_layout_study_center_item_banner, container, false);
        ImageView imageView = itemView.findViewById(R.id.img_banner);
        // Pictures whose URL ends in .gif, compared case-insensitively, go through the GIF loader
        // with the error banner as placeholder and error image; all others take the other branch.
        if (!TextUtils.isEmpty(bannerBean.picUrl) && bannerBean.picUrl.toLowerCase().endsWith(".gif")) {
            ImageLoaderUtils.loadGifImage(container.getContext(), bannerBean.picUrl, imageView, R.drawable.m_study_error_banner, R.drawable.m_study_error_banner);
        } else {
            ((RequestBuilder) Glide.with(container.getContext()).load(bannerBean.picUrl).transform(new CenterCrop())).into(imageView);
        }
        // The click reports the real index pos, not the virtual pager position.
        imageView.setOnClickListener(v -> handleItemClick(bannerBean, pos, v));
        container.addView(itemView);
        return itemView;
    }

    @SensorsDataInstrumented
    private void handleItemClick(BannerBean bannerBean, int pos, View v) {
        if (onItemClickListener != null) {
            // The listener runs before the click is passed to the tracking helper.
            onItemClickListener.onItemClick(bannerBean, pos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BannerBean bannerBean, int position);
    }
}
