/*
 * Lists the lessons of a preferred course, each with its sequence name, its title and an
 * enter-class button whose text and selected state follow the lesson's unlocked flag. setCourse
 * supplies the course whose id and type are added to the click event. It must be called before a
 * tap for those two fields to be sent.
 */
package com.lorsanex.bobbyclass.home.func.course.adapter;

import android.content.Context;
import android.view.View;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;
import cn.com.cyvonex.widget.adapter.BaseViewHolder;

import com.lorsanex.bobbyclass.home.func.course.bean.PreferredCourseEntity;
import com.cyvonex.study.utils.OnClickAudioListener;
import com.cyvonex.study.utils.RouterUtil;

import java.util.HashMap;

public class PreferredListAdapter extends BaseRecyclerAdapter<PreferredCourseEntity.LessonList> {

    public PreferredListAdapter(Context context) {
        super(context, null, R.layout.item_preferred_course);
    }

    /**
     * This field may stay null, and the click handler then sends only lesson_id with the event.
     */
    public PreferredCourseEntity course;

    public void setCourse(PreferredCourseEntity course) {
        this.course = course;
    }

    @Override
    public void bindData(BaseViewHolder holder, PreferredCourseEntity.LessonList lesson, int position) {
        if (lesson == null)
            return;

        holder.setText(R.id.tv_preferred_course_num, lesson.sequenceName);
        holder.setText(R.id.tv_preferred_lesson_desc, lesson.name);
        holder.setText(R.id.btn_intoclassroom, lesson.unlocked ? "去上课" : "未开始");
        // 未解锁时按钮显示为选中态
        holder.getView(R.id.btn_intoclassroom).setSelected(!lesson.unlocked);
        holder.getView(R.id.btn_intoclassroom).setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View view) {
                // Only unlocked lessons log the click event, but every lesson is navigated to its
                // route, locked or not.
                if (lesson.unlocked) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    if (course != null) {
                        hashMap.put("course_id", String.valueOf(course.virtualCourseId));
                        hashMap.put("type", course.type);
                    }
                    hashMap.put("lesson_id", String.valueOf(lesson.lessonId));
                    SensorHelper.sensorsClick("study_center_index_enterclass_youxuan_click", lesson.sequenceName, hashMap);
                }
                RouterUtil.navigation(lesson.route, context);
            }
        });
    }
}
