/*
 * Formats time fields from lesson entities into display strings, joining parts with a single space
 * and giving empty text when data is missing.
 */
package com.lorsanex.bobbyclass.lessonpath.util;

import com.lorsanex.bobbyclass.lessonpath.entity.LessonDetailEntity;
import com.lorsanex.bobbyclass.lessonpath.entity.LessonPathEntity;

public class TimeUtil {
    public static String formaCardDay(LessonPathEntity.PathsBean.TitleBean.TimeBean time) {
        // A null time yields an empty string; otherwise the yyyyMMdd text and the week are joined
        // with one space.
        if (time == null) {
            return "";
        }
        return time.getYyyyMMdd()+" "+time.getWeek();
    }

    public static String formatCardMinute(LessonPathEntity.PathsBean.TitleBean.TimeBean time) {
        if (time == null) {
            return "";
        }
        return time.getHHmm();
    }

    public static String getLessdetailTime(LessonDetailEntity.TeacherInfoBean teacherInfoBean) {
        StringBuilder  stringBuilder = new StringBuilder();
        // teacherInfoBean must not be null. Each part is appended only when present, so a missing
        // detail leaves a trailing space and two missing parts give an empty string.
        if (teacherInfoBean.getScheduleTime()!= null){
            stringBuilder.append(teacherInfoBean.getScheduleTime());
            stringBuilder.append(" ");
        }
        if (teacherInfoBean.getScheduleTimeDetail() != null){
            stringBuilder.append(teacherInfoBean.getScheduleTimeDetail());
        }
        return stringBuilder.toString();
    }
}
