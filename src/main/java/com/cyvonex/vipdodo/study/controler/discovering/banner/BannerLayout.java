/*
 * The discovering tab's banner pager, hidden while it has no banners.
 */
package com.cyvonex.vipdodo.study.controler.discovering.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import util.DensityUtils2;

public class BannerLayout extends FrameLayout {
    /**
     * One adapter serves the layout for its whole life; setBannerItemList only refills it.
     */
    private final BannerAdapter adapter = new BannerAdapter();

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewPager pager = new ViewPager(context);
        // View.generateViewId gives the pager an id that does not clash with the resource ids.
        pager.setId(generateViewId());
        pager.setAdapter(adapter);
        // The pager height is fixed at 140 dp, converted to pixels for this screen.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(context, 140)));
        // The layout starts hidden and is shown only when setBannerItemList gets at least one
        // banner.
        setVisibility(GONE);
    }

    public void setOnItemClickListener(BannerAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setBannerItemList(List<BannerItemModel> list) {
        // A null or empty list hides the layout and leaves the adapter's old banners in place;
        // only a non-empty list reaches setItems.
        boolean none = list == null || list.isEmpty();
        setVisibility(none ? GONE : VISIBLE);
        if (!none) {
            adapter.setItems(list);
        }
    }
}
