/*
 * Binds teacher cards to rows of one layout, each with a name, a cover image, up to three tag
 * chips and an optional booking button. A tap on the cover opens a video route carrying the card's
 * video URL, and a tap on the booking button routes to the card's booking link; both also record
 * the click for analytics. Items in the backing list must be CardListDTO, since onBindItem casts
 * them without checking. The last card gets extra end margin so the list ends with trailing space.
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.study.cytalia.model.HomeTeacher;
import com.cyvonex.vipdodo.study.view.TeacherTagTextView;
import com.cyvonex.widget.pulltorefresh.SimpleAdapter.MultiTypeAdapter;
import com.cyvonex.widget.pulltorefresh.SimpleAdapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import router.RouterHelper2;

import app.common.RoundCornerTransform;

import com.cyvonex.appengine.utils.DensityUtils;

public class StudyTeacherAdapter extends MultiTypeAdapter {
    public final ToadyCourseView parentView;

    public StudyTeacherAdapter(Context context, ArrayList list, ToadyCourseView parentView) {
        super(context, list);
        this.parentView = parentView;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.m_study_teacher_item;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public void onBindItem(ViewHolder viewHolder, int position, Object item) {
        bindView(viewHolder, (HomeTeacher.CardListDTO) item);
    }

    public final void bindView(ViewHolder viewHolder, HomeTeacher.CardListDTO item) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();

        // Recycled holders keep their old params, so the margin is set on both branches: with 5
        // cards the holder at position 4 gets a 12dp end margin, and a holder reused for positions
        // 0 to 3 is reset to 0.
        if (viewHolder.getLayoutPosition() == list.size() - 1) {
            layoutParams.setMarginEnd(DensityUtils.dip2px(context, 12));
        } else {
            layoutParams.setMarginEnd(DensityUtils.dip2px(context, 0));
        }

        viewHolder.setText(R.id.m_study_parent_title, item.name);

        ImageView img = (ImageView) viewHolder.getView(R.id.m_study_teacher_imageview);
        Glide.with(context)
                .load(item.videoImgUrl)
                .placeholder(R.drawable.m_course_icon_default)
                .error(R.drawable.m_course_icon_default)
                .transform(new CenterCrop(), new RoundCornerTransform(context, 12, 12, 0, 0))
                .into(img);

        LinearLayout llTagLayout = (LinearLayout) viewHolder.getView(R.id.m_study_parent_tag_layout);
        // Recycled rows still hold the chips of their last card, so they are removed before the
        // new set is built.
        llTagLayout.removeAllViews();

        // Tags are gathered in a fixed order of degree, teaching experience, then rating, and any
        // empty or null string is left out, so a card shows 0 to 3 chips.
        List<String> tagTextList = new ArrayList<>();

        if (!TextUtils.isEmpty(item.highestDegreeExpStr)) {
            tagTextList.add(item.highestDegreeExpStr);
        }
        if (!TextUtils.isEmpty(item.teachingExpStr)) {
            tagTextList.add(String.valueOf(item.teachingExpStr));
        }
        if (!TextUtils.isEmpty(item.ratingStr)) {
            tagTextList.add(String.valueOf(item.ratingStr));
        }

        for (int i = 0; i < tagTextList.size(); i++) {
            String tag = tagTextList.get(i);
            TeacherTagTextView teacherTag = new TeacherTagTextView(context);
            teacherTag.setTagText(tag);
            llTagLayout.addView(teacherTag);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Here the index counts only chips actually added, so the first visible chip always
            // sits at 0dp and each later one is 4dp from its neighbour.
            if (i != 0) {
                layoutParams1.leftMargin = DensityUtils.dip2px(context, 4);
            } else {
                layoutParams1.leftMargin = DensityUtils.dip2px(context, 0);
            }
            teacherTag.setLayoutParams(layoutParams1);
        }

        View reserve = viewHolder.getView(R.id.m_study_teacher_reserve);
        // GONE removes the button's space when booking is off; a listener from an earlier bind may
        // remain on the view, but a gone view receives no taps.
        if (item.fakeBookButtonFlag) {
            reserve.setVisibility(View.VISIBLE);
            reserve.setOnClickListener(v -> {
                openBooking(item, v);
            });
        } else {
            reserve.setVisibility(View.GONE);
        }

        viewHolder.getView(R.id.m_study_teacher_imageview).setOnClickListener(v -> {
            openVideo(item, v);
        });
    }

    @SensorsDataInstrumented
    public static void openVideo(HomeTeacher.CardListDTO item, View v) {
        // videoUrl is passed to the route as is, with no emptiness check before navigating.
        RouterHelper2.getInstance().build("/app/video").withString("url", item.videoUrl).navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public static void openBooking(HomeTeacher.CardListDTO item, View v) {
        // fakeBookUrl is routed to without the emptiness guard that the course adapter applies to
        // its link.
        RouterHelper2.getInstance().build(item.fakeBookUrl).navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
