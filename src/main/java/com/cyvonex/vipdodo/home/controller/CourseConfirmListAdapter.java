/*
 * Binds each TimeTableConfirmRecordInfo record to one list row: the SimpleAdapter base calls
 * convert once per row with that row's ViewHolder. convert loads the teacher photo into a circular
 * image view and shows or hides the course name, type and confirm-time views depending on whether
 * each value is present. It also sets a confirmed or unconfirmed label. Tapping a row routes to
 * the record's jump link and sends a click event; a row without a link still reports the
 * auto-tracked click but opens nothing.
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
import com.cyvonex.vipdodo.home.model.TimeTableConfirmRecordInfo;
import com.cyvonex.widget.pulltorefresh.SimpleAdapter.SimpleAdapter;
import com.cyvonex.widget.pulltorefresh.SimpleAdapter.ViewHolder;

import java.util.ArrayList;

import image.ImageTransitions;
import router.RouterHelper2;
import track.PageClickTrack;
import util.CircleCropTransform;

public class CourseConfirmListAdapter extends SimpleAdapter<TimeTableConfirmRecordInfo> {

    /**
     * Held so convert can start Glide loads and send click tracking with the same context the
     * adapter was built with.
     */
    public Context context;

    public CourseConfirmListAdapter(Context context, ArrayList<TimeTableConfirmRecordInfo> mDatas, int rsl) {
        super(context, mDatas, rsl);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final TimeTableConfirmRecordInfo info) {
        // A null or empty teacherPhoto is replaced by the empty string, so the load always
        // receives a non-null model and the row falls back to the circle drawables set below.
        Glide.with(context)
                .load(TextUtils.isEmpty(info.teacherPhoto) ? "" : info.teacherPhoto)
                .centerCrop()
                .placeholder(R.drawable.m_home_default_circle_radius14_bg)
                .error(R.drawable.m_home_default_circle_radius14_bg)
                .transition(ImageTransitions.defaultTransition())
                .transform(new CircleCropTransform(context))
                .into((ImageView) holder.getView(R.id.img_head_portrait));
        holder.setText(R.id.txv_course_time, info.timeTag);
        // Both branches set visibility explicitly because a holder may be reused for another
        // record; without the hide branch a record with no course name would keep the previous
        // record's text.
        if (!TextUtils.isEmpty(info.courseName)) {
            holder.setVisible(R.id.txv_course_name, true);
            holder.setText(R.id.txv_course_name, info.courseName);
        } else {
            holder.setVisible(R.id.txv_course_name, false);
        }
        if (!TextUtils.isEmpty(info.bookTypeName)) {
            holder.setVisible(R.id.txv_course_type, true);
            holder.setText(R.id.txv_course_type, info.bookTypeName);
        } else {
            holder.setVisible(R.id.txv_course_type, false);
        }
        // The confirm time is only shown for confirmed records and is hidden otherwise, so a
        // reused row never shows a stale time next to the unconfirmed label.
        if (info.isConfirmed) {
            holder.setText(R.id.txv_isconfirm, "已确认");
            holder.setVisible(R.id.txv_confirm_time, true);
            holder.setText(R.id.txv_confirm_time, info.confirmedTime);
        } else {
            holder.setText(R.id.txv_isconfirm, "未确认");
            holder.setVisible(R.id.txv_confirm_time, false);
        }

        // The listener is replaced on every bind, so the captured info is always the record
        // currently shown in this row.
        holder.getView(R.id.rl_item_course).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Routing and the detail-click event happen only when jumpLink is non-empty; the
                // event reports bookTypeName under the $url_path key.
                if (!TextUtils.isEmpty(info.jumpLink)) {
                    RouterHelper2.getInstance().build(info.jumpLink).navigation();
                    PageClickTrack.Builder.create("parent_app_confirm_course_detail_click")
                            .put("$url_path", info.bookTypeName)
                            .build()
                            .track(context);
                }
                // Runs on every click, including rows with no link.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


}
