/*
 * The parent centre at the foot of the studying tab: one page per tab the server lists, each a
 * ChildRecyclerView, in a pager (mViewPager) as tall as the tab's screen (setHeight).
 * createTabAndPager builds the pages and opens the given tab; customToSelectTab opens another. The
 * tab models carry no fields the code reads, so the pages start empty.
 */
package com.cyvonex.vipdodo.study.parentcenter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvonex.vipdodo.study.controler.studing.model.ParentCenterTabModel;

import java.util.ArrayList;
import java.util.List;

public class ParentCenterView extends LinearLayout {
    public final ViewPager mViewPager;
    private final List<ChildRecyclerView> pages = new ArrayList<>();

    public ParentCenterView(Context context) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeight(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }

    public void createTabAndPager(ArrayList<ParentCenterTabModel> tabs, int tab) {
        pages.clear();
        for (int i = 0; i < tabs.size(); i++) {
            pages.add(new ChildRecyclerView(getContext()));
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        customToSelectTab(tab);
    }

    public void customToSelectTab(int tab) {
        mViewPager.setCurrentItem(tab);
    }

    /** The pages load nothing of their own, so there is nothing to renew when the tab shows again. */
    public void studyOnResume() {
    }

    public ChildRecyclerView getChildRecyclerView(int position) {
        return position < pages.size() ? pages.get(position) : null;
    }
}
