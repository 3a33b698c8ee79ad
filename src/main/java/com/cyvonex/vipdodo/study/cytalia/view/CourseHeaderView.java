/*
 * Header for the course page: a banner carousel above a today-course panel, both inflated from one
 * layout. Each setter shows its section when given data and hides it when given null. Banner
 * clicks route to the banner's jumpUrl and then report the click.
 */
package com.cyvonex.vipdodo.study.cytalia.view;

import activity.ActivityUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.course.bean.BannerBean;
import com.cyvonex.vipdodo.course.bean.ToadyBean;
import com.cyvonex.vipdodo.study.cytalia.view.parentcenter.ToadyCourseView;
import com.cyvonex.vipdodo.study.cytalia.widget.banner.BannerLayout;

import java.util.List;

import router.RouterHelper2;

public class CourseHeaderView extends LinearLayout {
    private BannerLayout mBannerLayout;
    private ToadyCourseView mToadyView;

    public CourseHeaderView(Context context) {
        // Both shorter constructors chain down to the three-argument one, so init runs exactly
        // once.
        this(context, null);
    }

    public CourseHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.m_course_header_view, this, true);
        mBannerLayout = findViewById(R.id.banner_layout);
        // Clicks on a null bean or one with an empty jumpUrl are ignored, so nothing is reported
        // for them; otherwise navigation happens before the click report.
        mBannerLayout.setOnItemClickListener((bannerBean, position) -> {
            if (bannerBean == null || TextUtils.isEmpty(bannerBean.jumpUrl)) {
                return;
            }
            RouterHelper2.getInstance().build(bannerBean.jumpUrl).navigation(getContext());
            ActivityUtils.reportBannerClick(getContext());
        });
        mToadyView = findViewById(R.id.study_teacher_parent);
    }

    public void setBannerBean(List<BannerBean> list) {
        // Only null hides the banner; an empty non-null list is still passed in and the banner
        // stays visible.
        if (list != null) {
            mBannerLayout.setBannerBeanList(list);
            mBannerLayout.setVisibility(VISIBLE);
        } else {
            mBannerLayout.setVisibility(GONE);
        }
    }

    /**
     * The panel is made visible before setData, and null hides it without clearing its earlier
     * data.
     */
    public void setToadyBean(ToadyBean data) {
        if (data != null) {
            mToadyView.setVisibility(VISIBLE);
            mToadyView.setData(data);
        } else {
            mToadyView.setVisibility(GONE);
        }
    }
}
