/*
 * Shows a square, endlessly repeating banner carousel with a row of indicator dots. Callers hand
 * data to setBannerBeanList, which hides the view when there is nothing to show and ignores lists
 * whose pictures and links match what is shown. Otherwise it pushes the data into BannerAdapter,
 * rebuilds the dots and resets the page and auto-scroll state through controlScroll. The page
 * change listener then keeps the enlarged dot in step with the current banner, and banner clicks
 * travel from the adapter through this class to the listener set here.
 */
package com.cyvonex.vipdodo.study.cytalia.widget.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.course.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtils2;

import checkin.CardWidthUtils;

public class BannerLayout extends LinearLayout {
    /**
     * Last accepted data; it is compared against new input and used to size the dot row and map
     * page positions.
     */
    private final List<BannerBean> mBannerList = new ArrayList<>();
    private BannerViewPager bannerViewPager;
    private LinearLayout pointGroupLl;
    private Context mContext;
    private BannerAdapter mBannerAdapter;
    private LinearLayout.LayoutParams mDefaultPointLp;
    private LinearLayout.LayoutParams mSelectedPointLp;

    private BannerAdapter.OnItemClickListener onItemClickListener;

    public BannerLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initViews(context);
        initViewPager();
    }

    public void setOnItemClickListener(BannerAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initViews(Context context) {
        mContext = context.getApplicationContext();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.m_study_layout_study_center_banner, this);
        bannerViewPager = layout.findViewById(R.id.viewpager);
        int w = CardWidthUtils.computeWidth(context);
        // Height is set equal to the computed width, so each banner page is square.
        int h = w;

        ViewGroup.LayoutParams p = bannerViewPager.getLayoutParams();
        p.height = h;
        bannerViewPager.setLayoutParams(p);
        pointGroupLl = layout.findViewById(R.id.pointGroup);
        RelativeLayout.LayoutParams pointGroupRlp = (RelativeLayout.LayoutParams) pointGroupLl.getLayoutParams();
        // Places the dot row 12dp above the bottom edge of the pager; for example, a 300px pager
        // on a screen where 12dp is 36px puts the dots at 264px.
        pointGroupRlp.topMargin = h - DensityUtils2.dp2px(mContext, 12);
        pointGroupLl.setLayoutParams(pointGroupRlp);
    }

    /*设置Viewpager*/
    public void initViewPager() {
        mBannerAdapter = new BannerAdapter();
        // The adapter's callback reads onItemClickListener at click time, so
        // setOnItemClickListener works whether it is called before or after setup.
        mBannerAdapter.setOnItemClickListener((bannerBean, position) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bannerBean, position);
            }
        });
        bannerViewPager.setAdapter(mBannerAdapter);
        bannerViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    /*释放资源*/
    public void release() {
        bannerViewPager.stopAutoScroll();
    }

    /*检查当前bean是否变化*/
    private boolean checkItemIsDiff(@NonNull List<BannerBean> newDatas, @NonNull List<BannerBean> oldDatas) {
        // Only size and, per index, picUrl and jumpUrl are compared; lists differing only in other
        // fields count as the same and are not reloaded.
        int newDataSize = newDatas.size();
        int oldDataSize = oldDatas.size();
        if (newDataSize != oldDataSize) {
            return true;
        }
        for (int i = 0; i < newDataSize; i++) {
            BannerBean oldBean = oldDatas.get(i);
            BannerBean newBean = newDatas.get(i);
            if (!TextUtils.equals(oldBean.picUrl, newBean.picUrl)) {
                return true;
            }
            if (!TextUtils.equals(oldBean.jumpUrl, newBean.jumpUrl)) {
                return true;
            }
        }
        return false;
    }

    /*设置viewpager滑动*/
    private void controlScroll() {
        if (mBannerList.size() <= 1) {
            bannerViewPager.setCurrentItem(0, false);
        } else {
            // Starts in the middle of the adapter's size*10000 pages so the user can swipe far in
            // both directions. Being a multiple of the size, the start page maps to index 0; for
            // example, 3 banners start at page 15000, which is banner 0.
            int currentItem = mBannerList.size() * 5000;
            bannerViewPager.setCurrentItem(currentItem, false);
        }
        // Auto-scroll runs only with more than one banner, so a single banner never tries to
        // advance.
        if (mBannerList.size() > 1) {
            bannerViewPager.setScroll();
            bannerViewPager.startAutoScroll();
        } else {
            bannerViewPager.setScroll();
            bannerViewPager.stopAutoScroll();
        }
    }

    /*外部调用者，当数据不为空的情况下刷新banner，否则隐藏*/
    public void setBannerBeanList(List<BannerBean> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) {
            // Null or empty input stops any pending auto-scroll before clearing the data and
            // hiding the whole layout.
            release();
            mBannerList.clear();
            setVisibility(GONE);
            return;
        }
        boolean isDiffData = checkItemIsDiff(bannerList, mBannerList);
        if (!isDiffData) {
            // Identical data leaves the current page, dots and scroll timer untouched, so repeated
            // refreshes do not jump back to the first banner.
            return;
        }
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        mBannerList.clear();
        mBannerList.addAll(bannerList);
        // The adapter must hold the new list before controlScroll sets the current item, because
        // ViewPager limits the item to the adapter's count.
        mBannerAdapter.setBannerList(mBannerList);
        initPointGroup();
        controlScroll();
        mOnPageChangeListener.onPageSelected(bannerViewPager.getCurrentItem());
    }

    /*添加点*/
    private void initPointGroup() {
        if (mBannerList == null || mBannerList.isEmpty()) {
            return;
        }

        pointGroupLl.removeAllViews();
        // With one banner, the dot row is hidden and no dots are built.
        if (mBannerList.size() == 1) {
            pointGroupLl.setVisibility(GONE);
        } else {
            pointGroupLl.setVisibility(VISIBLE);
        }
        if (pointGroupLl.getVisibility() == GONE) {
            return;
        }
        for (int i = 0; i < mBannerList.size(); i++) {
            View view = new View(mContext);
            view.setBackgroundResource(R.drawable.m_study_center_banner_dot_bg);
            // All unselected dots share one cached LayoutParams instance, so size changes are made
            // by swapping instances rather than editing one.
            view.setLayoutParams(getDefaultPointLp());
            pointGroupLl.addView(view);
        }
    }

    /**
     * Dot sizes and spacing are in dp and converted to pixels through DensityUtils2. The selected
     * dot is a 12x5 bar and the others are 5x5, each followed by a 6dp gap.
     */
    private final static int POINT_INTERNAL = 6;
    private final static int DEFAULT_POINT_WIDTH = 5;
    private final static int DEFAULT_POINT_HEIGHT = 5;
    private final static int SELECTED_POINT_WIDTH = 12;
    private final static int SELECTED_POINT_HEIGHT = 5;

    private LinearLayout.LayoutParams getDefaultPointLp() {
        if (mDefaultPointLp == null) {
            mDefaultPointLp = new LinearLayout.LayoutParams(DensityUtils2.dp2px(mContext, DEFAULT_POINT_WIDTH), DensityUtils2.dp2px(mContext, DEFAULT_POINT_HEIGHT));
            mDefaultPointLp.rightMargin = DensityUtils2.dp2px(mContext, POINT_INTERNAL);
        }
        return mDefaultPointLp;

    }

    private LinearLayout.LayoutParams getSelectedPointLp() {
        if (mSelectedPointLp == null) {
            mSelectedPointLp = new LinearLayout.LayoutParams(DensityUtils2.dp2px(mContext, SELECTED_POINT_WIDTH), DensityUtils2.dp2px(mContext, SELECTED_POINT_HEIGHT));
            mSelectedPointLp.rightMargin = DensityUtils2.dp2px(mContext, POINT_INTERNAL);
        }
        return mSelectedPointLp;
    }

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Guards the modulo below against a size of zero.
            if (mBannerList.isEmpty()) {
                return;
            }
            // The dot index is the virtual page folded back; for example, page 15004 with 3
            // banners lights dot 1.
            int pos = position % mBannerList.size();
            int count = pointGroupLl.getChildCount();
            for (int i = 0; i < count; i++) {
                if (i == pos) {
                    View pointView = pointGroupLl.getChildAt(i);
                    pointView.setSelected(true);
                    // The current dot is widened and flagged selected so a state-aware background
                    // can change its look; every other dot is reset to the default size.
                    pointView.setLayoutParams(getSelectedPointLp());
                } else {
                    View pointView = pointGroupLl.getChildAt(i);
                    pointView.setLayoutParams(getDefaultPointLp());
                    pointView.setSelected(false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Null-checked wrappers that let the host pause and resume the pager's timer.
     */
    public void startAutoScroll() {
        if (bannerViewPager != null) {
            bannerViewPager.startAutoScroll();
        }
    }

    public void stopAutoScroll() {
        if (bannerViewPager != null) {
            bannerViewPager.stopAutoScroll();
        }

    }

}
