/*
 * Binds recommended course entries to rows of a single layout in a recycler list, and makes each
 * row a tap target that routes to the course's content link. Each bind fills the title, subtitle,
 * hot badge and a Glide-loaded cover image, then rebuilds the row of tag chips from scratch. Every
 * item in the backing list must be a CourseListDTO, because onBindItem casts it without checking.
 */
package com.cyvonex.vipdodo.study.cytalia.view.parentcenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.study.cytalia.model.StudyRecommendCourse;
import com.cyvonex.vipdodo.study.view.TagTextView;
import com.cyvonex.widget.pulltorefresh.SimpleAdapter.MultiTypeAdapter;
import com.cyvonex.widget.pulltorefresh.SimpleAdapter.ViewHolder;

import java.util.ArrayList;

import router.RouterHelper2;

import com.cyvonex.appengine.utils.DensityUtils;

public class StudyCourseAdapter extends MultiTypeAdapter {

    public StudyCourseAdapter(Context context, ArrayList list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.m_study_layout_hot_course_item;
    }

    /**
     * Every position reports type 0, so getLayoutId always receives 0 and all rows share one
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public void onBindItem(ViewHolder viewHolder, int position, Object item) {
        bindView(viewHolder, (StudyRecommendCourse.CourseTabsDTO.CourseListDTO) item);
    }


    public final void bindView(ViewHolder viewHolder, StudyRecommendCourse.CourseTabsDTO.CourseListDTO item) {
        viewHolder.setText(R.id.txv_parent_center_title, item.courseName);
        viewHolder.setText(R.id.txv_parent_center_date, item.subtitle);
        // INVISIBLE rather than GONE keeps the badge's space, so rows with and without it lay out
        // the same.
        viewHolder.getView(R.id.m_study_course_hot).setVisibility(item.hotCourse ? View.VISIBLE : View.INVISIBLE);
        ImageView img = (ImageView) viewHolder.getView(R.id.m_study_imageview);
        // Glide's RoundedCorners takes its radius in pixels, so the 10 here is not scaled by
        // screen density.
        Glide.with(context)
                .load(item.headImg)
                .placeholder(R.drawable.m_course_icon_default)
                .error(R.drawable.m_course_icon_default)
                .transform(new CenterCrop(), new RoundedCorners(10))
                .into(img);

        //tag

        LinearLayout llTagLayout = (LinearLayout) viewHolder.getView(R.id.ll_tag_layout);
        // Row views are recycled, so chips from the previously bound item must be cleared before
        // new ones are added; without this they would pile up across binds.
        llTagLayout.removeAllViews();

        if (item.tags != null) {
            for (int i = 0; i < item.tags.size(); i++) {
                String tagString = item.tags.get(i);
                if (!TextUtils.isEmpty(tagString)) {
                    TagTextView tag = new TagTextView(context);
                    tag.setTagText(tagString);
                    llTagLayout.addView(tag);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The margin keys off the number of chips added, not the index in item.tags:
                    // for tags ["", "A"] the empty first entry is skipped, so "A" gets no
                    // left margin.
                    if (llTagLayout.getChildCount() > 1) {
                        layoutParams.leftMargin = DensityUtils.dip2px(context, 4);
                    } else {
                        layoutParams.leftMargin = DensityUtils.dip2px(context, 0);
                    }
                    tag.setLayoutParams(layoutParams);
                }
            }
        }
        viewHolder.itemView.setOnClickListener(v -> {
            openCourse(item, v);
        });
    }

    @SensorsDataInstrumented
    public static void openCourse(StudyRecommendCourse.CourseTabsDTO.CourseListDTO item, View v) {
        // With an empty or null link nothing is navigated, but the click is still recorded below.
        if (!TextUtils.isEmpty(item.contentLink)) {
            RouterHelper2.getInstance().build(item.contentLink).navigation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
