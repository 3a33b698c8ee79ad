/*
 * Shows a paged ad banner built from TabInfo.LeftAd items, with a row of dot indicators below it.
 * Construction inflates the layout and wires the adapter and page listener to the pager. Callers
 * then push data through setBannerItemList, which copies the list, rebuilds the dots, sets the
 * start page and starts or stops auto-scroll. The page listener maps each pager position back to
 * an item index with modulo, highlights that dot and sends a tracking event for the item shown.
 */
package com.cyvonex.vipdodo.study.cytalia.widget.recommend;

import aj.TrackHelper;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.study.cytalia.model.TabInfo;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtils2;

public class RecommendBannerLayout extends LinearLayout {
    /**
     * Dot sizes and the gap are in dp and converted to pixels on first use: an unselected dot is 5
     * by 5, the selected one stretches to 12 by 5, and each has a 6 dp right margin.
     */
    private static final int DEFAULT_POINT_WIDTH = 5;
    private static final int DEFAULT_POINT_HEIGHT = 5;
    private static final int SELECTED_POINT_WIDTH = 12;
    private static final int SELECTED_POINT_HEIGHT = 5;
    private static final int POINT_INTERNAL = 6;

    private Context mContext;

    private LinearLayout pointGroupLl;

    private RecommendBannerAdapter bannerAdapter;
    private RecommendBannerViewPager bannerViewPager;
    private RecommendBannerAdapter.OnItemClickListener onItemClickListener;


    /**
     * The view's own copy of the items, cleared and refilled by setBannerItemList; the adapter and
     * the page listener both read from it.
     */
    private List<TabInfo.LeftAd> bannerItemList = new ArrayList<>();

    private LinearLayout.LayoutParams mDefaultPointLp;
    private LinearLayout.LayoutParams mSelectedPointLp;

    public RecommendBannerLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RecommendBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);

    }
    /**
     * Items count as changed only by size, or by image or url at any index, so a list that differs
     * only in other fields is treated as the same; TextUtils.equals treats two nulls as equal.
     */
    private boolean checkItemIsDiff(@NonNull List<TabInfo.LeftAd> newItemList, @NonNull List<TabInfo.LeftAd> oldItemList) {
        int newItemSize = newItemList.size();
        if (newItemSize != oldItemList.size()) {
            return true;
        }

        for (int i = 0; i < newItemSize; i++) {

            TabInfo.LeftAd newItem = newItemList.get(i);
            TabInfo.LeftAd oldItem = oldItemList.get(i);

            String newImg = newItem.image;
            String oldImg = oldItem.image;

            String newUrl = newItem.url;
            String oldUrl = oldItem.url;

            if (!TextUtils.equals(newImg, oldImg)) {
                return true;
            }

            if (!TextUtils.equals(newUrl, oldUrl)) {
                return true;
            }
        }

        return false;
    }

    private void controlScroll() {
        if (bannerItemList.size() <= 1) {
            // If the pager is already on page 0, ViewPager raises no page-selected callback, so
            // only then is the single item tracked here directly; setBannerItemList guarantees
            // the list is non-empty.
            boolean alreadyShown = bannerViewPager.getCurrentItem() == 0;
            bannerViewPager.setCurrentItem(0, false);
            if (alreadyShown) {
                TabInfo.LeftAd leftAd = bannerItemList.get(0);
                TrackHelper.track(leftAd.buryPoint, leftAd.traceId);
            }
        } else {
            // A multiple of the item count, so the first item is shown
            int position = 5000 * bannerItemList.size();
            boolean alreadyShown = bannerViewPager.getCurrentItem() == position;
            bannerViewPager.setCurrentItem(position, false);
            if (alreadyShown) {
                mOnPageChangeListener.onPageSelected(position);
            }
        }

        // The timer runs only when there is more than one item to cycle through.
        if (bannerItemList.size() > 1) {
            bannerViewPager.setScroll(true);
            bannerViewPager.startAutoScroll();

        } else {
            bannerViewPager.setScroll(false);
            bannerViewPager.stopAutoScroll();
        }
    }



    /**
     * Built lazily and cached, so every unselected dot shares this one LayoutParams instance;
     * mContext must already be set by initViews.
     */
    private LinearLayout.LayoutParams getDefaultPointLp() {
        if (mDefaultPointLp == null) {
            mDefaultPointLp = new LinearLayout.LayoutParams(
                    DensityUtils2.dipToPx(mContext, DEFAULT_POINT_WIDTH),
                    DensityUtils2.dipToPx(mContext, DEFAULT_POINT_HEIGHT));

            mDefaultPointLp.rightMargin = DensityUtils2.dipToPx(mContext, POINT_INTERNAL);
        }

        return mDefaultPointLp;
    }

    private LinearLayout.LayoutParams getSelectedPointLp() {
        if (mSelectedPointLp == null) {
            mSelectedPointLp = new LinearLayout.LayoutParams(
                    DensityUtils2.dipToPx(mContext, SELECTED_POINT_WIDTH),
                    DensityUtils2.dipToPx(mContext, SELECTED_POINT_HEIGHT));

            mSelectedPointLp.rightMargin = DensityUtils2.dipToPx(mContext, POINT_INTERNAL);
        }

        return mSelectedPointLp;
    }

    private void init(Context context) {

        initViews(context);

        initViewPager();

    }

    /**
     * Rebuilds one dot per item, all unselected, and onPageSelected later widens the current one;
     * with a single item the row is hidden and left empty.
     */
    private void initPointGroup() {
        if (bannerItemList == null || bannerItemList.size() == 0) {
            return;
        }

        pointGroupLl.removeAllViews();

        if (bannerItemList.size() == 1) {
            pointGroupLl.setVisibility(GONE);
        } else {
            pointGroupLl.setVisibility(VISIBLE);
        }

        if (pointGroupLl.getVisibility() == GONE) {
            return;
        }

        for (int i = 0; i < bannerItemList.size(); i++) {
            View pointView = new View(mContext);
            pointView.setBackgroundResource(R.drawable.m_study_center_banner_dot_bg);
            pointView.setLayoutParams(getDefaultPointLp());
            pointGroupLl.addView(pointView);
        }

    }



    private void initViews(Context context) {

        mContext = context.getApplicationContext();

        // Passing this as the root attaches the inflated views to this layout, so the lookups
        // below search inside it.
        View view = LayoutInflater
                .from(mContext)
                .inflate(R.layout.m_study_layout_study_center_recommend_banner, this);

        bannerViewPager = view.findViewById(R.id.viewpager);
        pointGroupLl = view.findViewById(R.id.pointGroup);

    }

    public void initViewPager() {

        bannerAdapter = new RecommendBannerAdapter();
        // This wrapper reads onItemClickListener at click time, so a listener set after
        // construction still receives clicks; while it is null, clicks are dropped.
        bannerAdapter.setOnItemClickListener(new RecommendBannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TabInfo.LeftAd item, int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item, position);
                }
            }
        });
        bannerViewPager.setAdapter(bannerAdapter);

        bannerViewPager.addOnPageChangeListener(mOnPageChangeListener);

    }

    public void release() {
        bannerViewPager.stopAutoScroll();
    }

    /**
     * Null or empty input stops the timer, clears the items and hides the banner. An unchanged
     * list returns early without moving the pager or tracking again. Otherwise the adapter and the
     * dots are refreshed before controlScroll, so the page-selected callback it can trigger finds
     * the new dots.
     */
    public void setBannerItemList(List<TabInfo.LeftAd> bannerItemList) {
        if (bannerItemList == null || bannerItemList.size() == 0) {
            release();
            this.bannerItemList.clear();
            setVisibility(GONE);
            return;
        }

        boolean itemIsDiff = checkItemIsDiff(bannerItemList, this.bannerItemList);

        if (!itemIsDiff) {
            return;
        }

        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        this.bannerItemList.clear();
        this.bannerItemList.addAll(bannerItemList);

        bannerAdapter.setData(this.bannerItemList);
        initPointGroup();
        controlScroll();
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {

            // Maps the virtual position to an item index: position 15001 with 3 items gives 1.
            int currentPos = position % bannerItemList.size();

            int childCount = pointGroupLl.getChildCount();
            // Each dot is reset, and only the current one is marked selected and given the wider
            // LayoutParams; with one item there are no dots, so the loop does nothing.
            for (int i = 0; i < childCount; i++) {

                if (i == currentPos) {
                    View selectedPointView = pointGroupLl.getChildAt(i);
                    selectedPointView.setSelected(true);
                    selectedPointView.setLayoutParams(getSelectedPointLp());
                } else {
                    View defaultPointView = pointGroupLl.getChildAt(i);
                    defaultPointView.setLayoutParams(getDefaultPointLp());
                    defaultPointView.setSelected(false);
                }
            }

            TabInfo.LeftAd leftAd = bannerItemList.get(currentPos);
            TrackHelper.track(leftAd.buryPoint, leftAd.traceId);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    public void setOnItemClickListener(RecommendBannerAdapter.OnItemClickListener clickListener) {
        onItemClickListener = clickListener;
    }

}
