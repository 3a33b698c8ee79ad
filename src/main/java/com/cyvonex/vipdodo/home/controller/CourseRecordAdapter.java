/*
 * Binds CourseRecordInfo records to list rows in the same layout as the confirmation list, but
 * without any confirmation state. It extends the raw SimpleAdapter type, so convert receives a
 * plain Object and casts it. Each bind loads the teacher photo as a circle, sets the time tag, and
 * shows the course name and type only when present. A row click routes to the record's jump link
 * and sends the same detail-click event name that the confirmation list uses.
 */
package com.cyvonex.vipdodo.home.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.home.R;
import com.cyvonex.vipdodo.home.model.CourseRecordInfo;
import com.cyvonex.widget.pulltorefresh.SimpleAdapter.SimpleAdapter;
import com.cyvonex.widget.pulltorefresh.SimpleAdapter.ViewHolder;

import java.util.ArrayList;

import image.ImageTransitions;
import router.RouterHelper2;
import track.PageClickTrack;
import util.CircleCropTransform;

public class CourseRecordAdapter extends SimpleAdapter {

    /**
     * Kept for Glide loads and click tracking inside convert.
     */
    public Context context;

    public CourseRecordAdapter(Context context, ArrayList<CourseRecordInfo> mDatas, int rsl) {
        super(context, mDatas, rsl);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, Object object) {
        // The cast relies on the constructor accepting only an ArrayList of CourseRecordInfo; any
        // other element type in the list would throw ClassCastException here.
        final CourseRecordInfo info = (CourseRecordInfo) object;
        // An empty photo URL becomes the empty string, so the load gets a non-null model and the
        // placeholder drawables take over.
        Glide.with(context)
                .load(TextUtils.isEmpty(info.getTeacherPhoto()) ? "" : info.getTeacherPhoto())
                .centerCrop()
                .placeholder(R.drawable.m_home_default_circle_radius14_bg)
                .error(R.drawable.m_home_default_circle_radius14_bg)
                .transition(ImageTransitions.defaultTransition())
                .transform(new CircleCropTransform(context))
                .into((ImageView) holder.getView(R.id.img_head_portrait));
        holder.setText(R.id.txv_course_time, info.getTimeTag());
        // Visibility is set in both branches so a reused holder does not keep a previous record's
        // name or type.
        if (!TextUtils.isEmpty(info.getCourseName())) {
            holder.setVisible(R.id.txv_course_name, true);
            holder.setText(R.id.txv_course_name, info.getCourseName());
        } else {
            holder.setVisible(R.id.txv_course_name, false);
        }
        if (!TextUtils.isEmpty(info.getBookTypeName())) {
            holder.setVisible(R.id.txv_course_type, true);
            holder.setText(R.id.txv_course_type, info.getBookTypeName());
        } else {
            holder.setVisible(R.id.txv_course_type, false);
        }

        // The listener is rebound on each convert, so it always refers to the record now in the
        // row.
        holder.getView(R.id.rl_item_course).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no jump link the click only goes to the auto-tracker, with no navigation
                // and no detail event.
                if (!TextUtils.isEmpty(info.getJumpLink())) {
                    RouterHelper2.getInstance().build(info.getJumpLink()).navigation();
                    PageClickTrack.Builder.create("parent_app_confirm_course_detail_click")
                            .put("$url_path", info.getBookTypeName())
                            .build()
                            .track(context);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
