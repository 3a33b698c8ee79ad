/*
 * TabLayout whose tabs carry a custom title view and restyle themselves on selection. It registers
 * itself as its own selection listener in every constructor. A selected tab then shows the arrow,
 * white text and the selected background, while an unselected tab hides the arrow and uses dark
 * text. createTab builds a tab tagged with its integer type, and resetMargin then spaces the
 * custom views of the tabs already added.
 */
package com.cyvonex.vipdodo.course;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.study.R;

import util.DensityUtils2;

public class CourseTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {

    public CourseTabLayout(Context context) {
        super(context);
        addOnTabSelectedListener(this);
    }

    public CourseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(this);
    }

    public CourseTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(this);
    }

    /**
     * The type is boxed into the tab's tag, and the title also becomes the custom view's tag.
     */
    public Tab createTab(int type, String title) {
        Tab newTab = this.newTab();
        newTab.setTag(type);
        newTab.setCustomView(makeTabView(title));
        return newTab;
    }

    public View makeTabView(String title) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.m_course_all_tab_item, this, false);
        TextView textView = view.findViewById(R.id.sub_title);
        textView.setText(title);
        view.setTag(title);
        return view;
    }

    @SensorsDataInstrumented
    @Override
    public void onTabSelected(Tab tab) {
        tabSelected(tab.getCustomView());
        // Styling runs before the Sensors Data tracking call.
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void onTabUnselected(Tab tab) {
        tabUnSelected(tab.getCustomView());
    }

    @Override
    public void onTabReselected(Tab tab) { }

    /**
     * Must run after the tabs are added, because it only touches existing ones. With three tabs,
     * the first gets 16dp left, the middle 8dp left, and the last 8dp left and 16dp right. With
     * one tab the first-tab case wins and leaves no right margin.
     */
    public void resetMargin() {
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (null != tab) {
                View customView = tab.getCustomView();
                if (null != customView) {
                    TextView textView = customView.findViewById(R.id.sub_title);
                    // Assumes the title's layout params are margin params; this is a cast, not a
                    // check.
                    ViewGroup.MarginLayoutParams params = (MarginLayoutParams) textView.getLayoutParams();
                    int leftMargin = DensityUtils2.dpToPx(getContext(), 16.0F);
                    int spacingMargin = DensityUtils2.dpToPx(getContext(), 8.0F);
                    if (i == 0) {
                        params.setMargins(leftMargin, 0, 0, 0);
                    } else if (i == getTabCount() - 1) {
                        params.setMargins(spacingMargin, 0, leftMargin, 0);
                    } else {
                        params.setMargins(spacingMargin, 0, 0, 0);
                    }
                }
            }
        }
    }

    public void tabSelected(View view) {
        if (null != view) {
            TextView titleView = view.findViewById(R.id.sub_title);
            View arrowView = view.findViewById(R.id.course_tab_arrow);
            arrowView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            // Both states set the same 14dp text size, so switching tabs changes only color,
            // background and arrow.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            titleView.setTextColor(Color.parseColor("#FFFFFF"));
            titleView.setBackgroundResource(R.drawable.m_course_topic_title_select_bg);
        }
    }

    public void tabUnSelected(View view) {
        if (null != view) {
            TextView titleView = view.findViewById(R.id.sub_title);
            View arrowView = view.findViewById(R.id.course_tab_arrow);
            // INVISIBLE rather than GONE keeps the arrow's space, so the tab keeps its layout when
            // deselected.
            arrowView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            titleView.setTextColor(Color.parseColor("#FF2E2E2D"));
            titleView.setBackgroundResource(R.drawable.m_course_topic_title_default_bg);
        }

    }

}
