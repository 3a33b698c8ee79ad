/*
 * Shows up to three fixed tabs inflated from a layout and keeps track of the selected one. setData
 * fills the tabs from a StudyRecommendCourse and reselects the remembered index. Clicking a tab
 * stores its index and calls select, which notifies the TabChangeListener and then updates each
 * tab's title selection and indicator.
 */
package com.cyvonex.vipdodo.study.cytalia.widget.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.study.cytalia.model.StudyRecommendCourse;

import java.util.ArrayList;
import java.util.List;

public class CytaLiaTabLayout extends LinearLayout {
    /**
     * Index of the selected tab, kept across setData calls so that new data reselects the same
     * position while that position still has a tab.
     */
    private int current = 0;
    /**
     * Always exactly three holders, in left, center, right order, matching the indices used by
     * setData and select.
     */
    private final List<TabViewHolder> tabView = new ArrayList<>();
    private TabChangeListener tabChangeListener;

    public CytaLiaTabLayout(Context context) {
        this(context, null);
    }

    public CytaLiaTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CytaLiaTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.m_study_layout_study_center_tab_layout, this, true);
        tabView.add(new TabViewHolder(findViewById(R.id.m_study_course_title_left)));
        tabView.add(new TabViewHolder(findViewById(R.id.m_study_course_title_center)));
        tabView.add(new TabViewHolder(findViewById(R.id.m_study_course_title_right)));
    }

    /**
     * The listener is called before the views change, and on every call, including a click on the
     * tab already selected and each setData that has tabs.
     */
    private void select(int position) {
        if (tabChangeListener != null) {
            tabChangeListener.tabChangeListener(position);
        }
        for (int i = 0; i < tabView.size(); i++) {
            final TabViewHolder tabViewHolder = tabView.get(i);
            if (i == position) {
                tabViewHolder.title.setSelected(true);
                tabViewHolder.indicator.setVisibility(View.VISIBLE);
            } else {
                tabViewHolder.title.setSelected(false);
                tabViewHolder.indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setData(StudyRecommendCourse data) {
        for (TabViewHolder holder : tabView) {
            // All tabs start hidden; INVISIBLE keeps their space, so unused slots leave gaps
            // instead of collapsing.
            holder.container.setVisibility(INVISIBLE);
        }
        List<StudyRecommendCourse.CourseTabsDTO> courseTabs = data.courseTabs;
        if (courseTabs != null && !courseTabs.isEmpty()) {
            for (int i = 0; i < courseTabs.size(); i++) {
                // Tabs past the third have no holder and are skipped.
                if (i <= 2) {
                    TabViewHolder holder = tabView.get(i);
                    StudyRecommendCourse.CourseTabsDTO dto = courseTabs.get(i);
                    holder.container.setVisibility(VISIBLE);
                    holder.leftImage.setVisibility(dto.hotTab ? VISIBLE : GONE);
                    holder.title.setText(dto.name);
                    // A copy of i made in each pass is captured, because the lambda needs an
                    // effectively final value.
                    int pos = i;
                    holder.container.setOnClickListener(view -> {
                        current = pos;
                        select(pos);
                        // The click is also reported to the Sensors Data auto-track helper.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                }
            }
            // Reached only when there is at least one tab; a null or empty list leaves every tab
            // hidden and the listener is not called.
            if (current >= Math.min(courseTabs.size(), tabView.size())) {
                current = 0;
            }
            select(current);
        }
    }

    public void setTabChangeListener(TabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    public interface TabChangeListener {
        void tabChangeListener(int index);
    }

    /**
     * Holds one tab's container and the title, hot-tab image and indicator found inside it by id.
     */
    public static class TabViewHolder {
        public View container;
        public TextView title;
        public ImageView leftImage;
        public View indicator;

        public TabViewHolder(@NonNull View itemView) {
            this.container = itemView;
            this.title = itemView.findViewById(R.id.tv_tab_text);
            this.leftImage = itemView.findViewById(R.id.iv_left_image);
            this.indicator = itemView.findViewById(R.id.tab_indicator);
        }
    }
}
